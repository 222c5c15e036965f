/*
 * Declares the app's backend HTTP contract as a Retrofit service interface. Each method is bound
 * to one HTTP verb and path, and its arguments become path segments, query parameters, headers,
 * form fields, multipart parts or a converted body. Most methods return a Call, which the caller
 * executes or enqueues. The rest return LiveData wrapping ApiResponse. Many parameters default to
 * values held in Consts, such as the logged-in user id, the bearer token, the FCM token and the
 * current currency. Kotlin evaluates those defaults at each call, so Consts must hold the right
 * values before any call that relies on them. Paged endpoints share PageIndex and PageSize queries
 * and parse into PaginatedList.
 */
package com.torlera.snb.mvvm.network.api

import androidx.lifecycle.LiveData

import com.torlera.snb.mvvm.entities.AddCardPaymentEntity
import com.torlera.snb.mvvm.entities.AddCharityPurchase
import com.torlera.snb.mvvm.entities.AddUpdatePurchase
import com.torlera.snb.mvvm.entities.AdressUserList
import com.torlera.snb.mvvm.entities.AuthEntity
import com.torlera.snb.mvvm.entities.BadgeEntity
import com.torlera.snb.mvvm.entities.BadgesUpdateEntity
import com.torlera.snb.mvvm.entities.BosstedProduct
import com.torlera.snb.mvvm.entities.CardPaymentEntity
import com.torlera.snb.mvvm.entities.CategoryEntity
import com.torlera.snb.mvvm.entities.CategoryMetricsEntity
import com.torlera.snb.mvvm.entities.CityEntity
import com.torlera.snb.mvvm.entities.CommentsReply
import com.torlera.snb.mvvm.entities.CountriesEntity
import com.torlera.snb.mvvm.entities.CountryEntity
import com.torlera.snb.mvvm.entities.CountsEntity
import com.torlera.snb.mvvm.entities.CurrencyEntity
import com.torlera.snb.mvvm.entities.EditAddressEntity
import com.torlera.snb.mvvm.entities.EntityListOfMetric
import com.torlera.snb.mvvm.entities.FilterRequestBody
import com.torlera.snb.mvvm.entities.LastSenderEntity
import com.torlera.snb.mvvm.entities.LikeEntity
import com.torlera.snb.mvvm.entities.MobileBoostPurchaseMaxiCash
import com.torlera.snb.mvvm.entities.MobileCharityPurchaseMaxiCash
import com.torlera.snb.mvvm.entities.MobilePaymentEntity
import com.torlera.snb.mvvm.entities.MobilePurchaseRequest
import com.torlera.snb.mvvm.entities.NotificationEntity
import com.torlera.snb.mvvm.entities.NotificationStateRequestEntity
import com.torlera.snb.mvvm.entities.PaginatedList
import com.torlera.snb.mvvm.entities.PaymentHistoryEntitiy
import com.torlera.snb.mvvm.entities.PaymentProductPostStripe
import com.torlera.snb.mvvm.entities.PostProductPurchase
import com.torlera.snb.mvvm.entities.ProductCategoriesEntity
import com.torlera.snb.mvvm.entities.ProductComment
import com.torlera.snb.mvvm.entities.ProductFavoResponce
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.entities.ReportUser
import com.torlera.snb.mvvm.entities.ReportUserProfiler
import com.torlera.snb.mvvm.entities.SettingsEntity
import com.torlera.snb.mvvm.entities.StoryBodyItemEntity
import com.torlera.snb.mvvm.entities.StoryItemsEntity
import com.torlera.snb.mvvm.entities.Tokens
import com.torlera.snb.mvvm.entities.TranslateEntities
import com.torlera.snb.mvvm.entities.UrlRequest
import com.torlera.snb.mvvm.entities.UrlResponse
import com.torlera.snb.mvvm.entities.UserProfileEntity
import com.torlera.snb.mvvm.entities.UserRating
import com.torlera.snb.mvvm.entities.VerificationStatus
import com.torlera.snb.mvvm.entities.entitiesBoosts.AddBoostPurchase
import com.torlera.snb.mvvm.entities.purchaseBooksEntity.PurchaseProductEntity
import com.torlera.snb.mvvm.network.apiBodies.CommentReplyBody
import com.torlera.snb.mvvm.network.apiBodies.LoginWithSocialMediaBody
import com.torlera.snb.mvvm.network.apiBodies.ProductCommentBody
import com.torlera.snb.mvvm.network.apiBodies.RegisterBody
import com.torlera.snb.mvvm.network.apiResponse.CommentReplyPostResponse
import com.torlera.snb.mvvm.network.apiResponse.ProductCommentPostResponse
import com.torlera.snb.mvvm.network.apiResponse.SocialMediaLoginResponse
import com.torlera.snb.mvvm.network.apiResponse.UploadImageResponse
import com.torlera.snb.mvvm.utils.ApiResponse
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.following.paging.FollowBodyResponse
import com.torlera.snb.sabri.model.StoryPostEntity
import com.torlera.snb.sabri.model.bodyrequest.AccountVerifi.AccountVerifiRequest
import com.torlera.snb.sabri.model.bodyrequest.AccountVerifi.AccountVerifiResponce
import com.torlera.snb.sabri.model.bodyrequest.Review.ReviewBody
import com.torlera.snb.sabri.model.bodyrequest.Review.ReviewBodyResponce
import com.torlera.snb.sabri.model.bodyrequest.product.ProductBody
import com.torlera.snb.sabri.model.bodyrequest.product.ProductPostResponse

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit's create() builds a proxy that assembles one request per call from these annotations.
 * Calls made from Kotlin get the defaults filled in before the proxy sees them, while Java callers
 * must pass every argument.
 */
interface API {

    /**
     * Shares its endpoint with getCategoryById. This variant returns a Call parsed as
     * CategoryEntity, and the other returns LiveData parsed as CategoryMetricsEntity, so the same
     * endpoint is read through two models.
     */
    @GET("/api/v1/Categories/{id}")
    fun getCurrentCategory(@Path("id") id: String):Call<CategoryEntity>

    /**
     * For example, id "12" requests GET /api/v1/Categories/12/Metrics. No Authorization header is
     * attached.
     */
    @GET("/api/v1/Categories/{id}/Metrics")
    fun getMetrics(@Path("id") id: String):Call<EntityListOfMetric>

    /**
     * Takes no arguments and sends no Authorization header, so the list does not depend on who is
     * logged in.
     */
    @GET("/api/v1/Currencies")
    fun getAllCurrency():Call<List<CurrencyEntity>>

    /**
     * The userId argument fills the {id} segment of Currencies/{id}. Unlike the setter below, it
     * has no default.
     */
    @GET("/api/v1/Currencies/{id}")
    fun getUserCurrency(@Path("id")userId:String):Call<CurrencyEntity>

    /**
     * userId defaults to the logged-in user id, read at call time. The currency itself is sent
     * as the CurrencyId query.
     */
    @GET("/api/v1/Currencies/changeCurrecy/{id}")
    fun setUserCurrency(@Path("id")userId:String=Consts.logged_user_id,
                        @Query("CurrencyId")currencyId:Int):Call<CurrencyEntity>

    @GET("/api/v1/UserProfile/{id}/GetUserContry")
    fun getUserCountry(@Path("id")userId:String=Consts.logged_user_id):Call<CountriesEntity>

    /**
     * Same defaulting rule as setUserCurrency: the path id falls back to Consts.logged_user_id
     * when it is not passed.
     */
    @POST("/api/v1/Countries/ChangeUserCountry/{id}")
    fun setUserCountry(@Path("id")userId:String=Consts.logged_user_id,
                       @Query ("CountryId")countryId:Int):Call<CountriesEntity>

    /**
     * POSTs the filter as the converted body while the search and paging values travel as queries
     * in parameter order. For example, id "5", searchTerm "lamp", minPrice "10", maxPrice "50",
     * pageIndex 1 and pageSize 20 give
     * /api/v1/Categories/5/Products?WildCard=lamp&MinPrice=10&MaxPrice=50&PageIndex=1&PageSize=20.
     * Prices are Strings here, so no numeric formatting is applied.
     */
    @POST("/api/v1/Categories/{id}/Products")
    fun getProductsByCategoryFilte( @Body filterBody: FilterRequestBody?,
                                    @Path("id")id :String,@Query("WildCard")searchTerm:String,
                                    @Query("MinPrice")minPrice:String,@Query("MaxPrice")maxPrice:String,
                                    @Query("PageIndex")pageIndex:Int,
                                    @Query("PageSize")pageSize:Int):Call<PaginatedList<ProductsEntity>>

    @POST("/api/v1/Account/Register")
    fun signUp(@Body registerBody: RegisterBody): LiveData<ApiResponse<AuthEntity>>

    /**
     * The caller builds the whole Authorization value. FCMToken falls back to Consts.FCM_Token at
     * call time, and the static Accept header asks for JSON.
     */
    @Headers("Accept: application/json")
    @POST("/api/v1/Account/TokenRegister")
    fun RegisterWithToken(  @Header("Authorization")authHeader:String,
                            @Body registerBody: RegisterBody,
                            @Header("FCMToken")fcmToken:String= Consts.FCM_Token,): LiveData<ApiResponse<AuthEntity>>


    /**
     * Null ViewAs, CuurencyId or WildCard values are left out of the URL by Retrofit. For example,
     * viewAs null, currencyId 3, searchTerm null, page 1 and size 20 give
     * ?CuurencyId=3&PageIndex=1&PageSize=20.
     */
    @GET("/api/v1/Categories/{id}/Products")
    fun getProductsByCategory(
            @Path("id")id :String,
            @Query("ViewAs") viewAs: String?,
            @Query("CuurencyId")currencyId:Int?,
            @Query("WildCard")searchTerm:String?,
            @Query("PageIndex")pageIndex:Int,
            @Query("PageSize")pageSize:Int
    ):Call<PaginatedList<ProductsEntity>>


    /**
     * A LiveData<ApiResponse<...>> return type can only be produced through a call adapter factory
     * registered on the Retrofit instance. The same holds for every LiveData method in this
     * interface.
     */
    @GET("/api/v1/Categories/{id}")
    fun getCategoryById(
            @Path("id") id : String):LiveData<ApiResponse<CategoryMetricsEntity>>

    /**
     * When the caller omits the argument, HasParentId is sent as the literal string "0".
     */
    @GET("/api/v1/Categories")
    fun getCategories(
            @Query("HasParentId") hasParentId : String="0"):LiveData<ApiResponse<List<CategoryEntity>>>

    /**
     * ViewAs defaults to Consts.logged_user_id as it stands at the moment of the call. No
     * Authorization header is sent.
     */
    @GET("/api/Story")
    fun getStoryList(  @Query("ViewAs") viewAs: String= Consts.logged_user_id):Call<List<StoryItemsEntity>>

    /**
     * The story id fills the path, and ViewAs takes the same default as getStoryList.
     */
    @GET("/api/Story/{id}")
    fun getStoryBody(  @Path("id") id : String,
                       @Query("ViewAs") viewAs: String=Consts.logged_user_id):Call<StoryBodyItemEntity>

    /**
     * The path is the literal /api/Story/UserId. The user being checked goes in the UserId query,
     * not in the path.
     */
    @GET("/api/Story/UserId")
    fun getIfUserHadStory(  @Query("UserId") userId: String,
                            @Query("ViewAs") viewAs: String=Consts.logged_user_id):Call<List<StoryItemsEntity>>

    /**
     * The language code fills the path. For example, "fr" requests /api/Translation/Languages/fr.
     */
    @GET("/api/Translation/Languages/{LanguageCode}")
     fun getTranslation(
             @Path("LanguageCode") typeText: String):Call<TranslateEntities>

    /**
     * authHeader has no default here, so the caller must supply the complete Authorization value.
     * FCMToken still defaults from Consts.FCM_Token.
     */
    @Headers("Accept: application/json")
    @GET("/api/v1/Account/TokenLogin")
    fun loginWithToken(
            @Header("Authorization") authHeader: String,
            @Header("FCMToken")fcmToken:String= Consts.FCM_Token):Call<UserProfileEntity>


    /**
     * Authorization defaults to Consts.logged_user_Token. A caller that relies on the default must
     * make this call before that field is cleared.
     */
    @Headers("Accept: application/json")
    @GET("/api/v1/Account/TokenLogout")
    fun logoutWithToken(
            @Header("Authorization") authHeader: String=Consts.logged_user_Token):Call<UserProfileEntity>


    /**
     * The profile id goes in the path. The token defaults from Consts, and the response parses
     * into VerificationStatus.
     */
    @Headers("Accept: application/json")
    @GET("/api/v1/UserProfile/{id}/VerificationStatus")
    fun getVerificationState(
            @Path("id") id : String,
            @Header("Authorization") authHeader: String=Consts.logged_user_Token): Call<VerificationStatus>

    /**
     * authHeader comes first but has a default, so Kotlin callers that skip it must name the later
     * arguments (userProfileId = ..., body = ...). The profile id travels as a query, and the
     * request details travel in the body.
     */
    @Headers("Accept: application/json")
    @POST("/api/v1/UserProfile/VerificationRequests")
    fun postAccounVirfi(@Header("Authorization") authHeader: String=Consts.logged_user_Token,
                       @Query("UserProfileId")userProfileId:String,
                       @Body body: AccountVerifiRequest
    ): Call<AccountVerifiResponce>


    /**
     * Shares POST /api/Story with postStoryProcess. This one converts a ProductBody and reads a
     * ProductPostResponse, and neither method sends an Authorization header.
     */
    @POST("/api/Story")
    fun postStory(@Body body: ProductBody
    ): Call<ProductPostResponse>

    /**
     * StoryPostEntity serves as both the request body and the parsed response type.
     */
    @POST("/api/Story")
    fun postStoryProcess(@Body body: StoryPostEntity
    ): Call<StoryPostEntity>


    /**
     * CurId is Consts.ID_Cuurency's current value turned into text at each call. A null viewAs
     * drops the ViewAs query.
     */
    @GET("/api/v1/Products/{id}/RelatedData")
    fun getProductByID(
            @Path("id") id : String,
            @Query("ViewAs") viewAs: String?,
            @Query("CurId")curId:String=Consts.ID_Cuurency.value.toString()
    ):LiveData<ApiResponse<ProductsEntity>>

    /**
     * Uses the same endpoint as getProductByID but returns a Call, requires a non-null viewAs and
     * sends no CurId query.
     */
    @GET("/api/v1/Products/{id}/RelatedData")
    fun getProductBySecondID(
            @Path("id")id:String,
            @Query("ViewAs") viewAs: String
    ):Call<ProductsEntity>




    /**
     * The body comes first and the header default comes last, so a call with only the body sends
     * the stored token.
     */
    @POST("/api/v1/Products")
    fun postProduct(@Body body: ProductBody,
                    @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ): Call<ProductPostResponse>

    /**
     * The response parses as a list of AdressUserList, the same shape returned by getUserAdresss,
     * editAddress and deleteUserAdresss. No Authorization header is attached.
     */
    @POST("/api/OnlinePayments/PostAdresses")
    fun postAddress(@Body body: EditAddressEntity,
    ): Call<List<AdressUserList>>


    /**
     * userId defaults to Consts.logged_user_id, so a call with no arguments requests the logged-in
     * user's addresses.
     */
    @GET("/api/OnlinePayments/GerUserAdresss/{id}")
    fun getUserAdresss(
        @Path("id") userId: String= Consts.logged_user_id,
        ): Call<List<AdressUserList>>

    /**
     * Sends the same EditAddressEntity type as postAddress, but with PUT and no id in the path, so
     * the body alone tells the server which address is meant.
     */
    @PUT("/api/OnlinePayments/EditAdresses")
    fun editAddress(
        @Body editAddressEntity: EditAddressEntity,
    ): Call<List<AdressUserList>>


    @DELETE("/api/OnlinePayments/DeleteAdresses/{Id}")
    fun deleteUserAdresss(
        @Path("Id") addressId: String): Call<List<AdressUserList>>


    /**
     * The product id fills the path, and the full ProductBody is sent as the PUT body, using the
     * same body and response types as postProduct.
     */
    @PUT("/api/v1/Products/{id}")
    fun editProduct(
            @Body body: ProductBody,
            @Path("id") id: String,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ): Call<ProductPostResponse>


    /**
     * The trailing slash is kept, so the request goes to /api/v1/ReviewComments/ exactly as
     * written.
     */
    @POST("/api/v1/ReviewComments/")
    fun postReviewComments(
            @Body body: CommentReplyBody,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ): Call<CommentReplyPostResponse>

    /**
     * The argument named loggedUserId fills {id} of the review-comment resource. The body is a
     * ProductCommentBody, not the CommentReplyBody used when posting.
     */
    @PUT("/api/v1/ReviewComments/{id}")
    fun editReviewCommentss(
            @Path("id") loggedUserId : String,
            @Body body: ProductCommentBody,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ): Call<CommentReplyPostResponse>


    /**
     * Like the edit, {id} takes whatever value the caller passes as loggedUserId. No body is sent.
     */
    @DELETE("/api/v1/ReviewComments/{id}")
    fun deleteReviewComments(
            @Path("id") loggedUserId : String,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ): Call<CommentReplyPostResponse>


    /**
     * Pages the replies under one UserRatingID. ViewAs and Authorization both default from Consts
     * at call time.
     */
    @GET("/api/v1/ReviewComments")
    fun getReviewCommentsList(
            @Query("UserRatingID") userRatingId : String,
            @Query("PageIndex") pageIndex: Int,
            @Query("PageSize") pageSize: Int,
            @Query("ViewAs") viewAs:  String= Consts.logged_user_id,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ):Call<PaginatedList<CommentsReply>>



    /**
     * Posts a ReviewBody and reads a ReviewBodyResponce, the same response type used by the delete
     * and edit calls below.
     */
    @POST("/api/v1/Reviews")
    fun postReview(
            @Body body: ReviewBody,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ): Call<ReviewBodyResponce>

    /**
     * The path {id} takes the caller's value, and the token defaults from Consts.
     */
    @DELETE("/api/v1/Reviews/{id}")
    fun deleteReview(
            @Path("id") loggedUserId : String,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ): Call<ReviewBodyResponce>



    /**
     * Sends the replacement ReviewBody with PUT to the same /Reviews/{id} path used by
     * deleteReview.
     */
    @PUT("/api/v1/Reviews/{id}")
    fun editReview(
            @Path("id") loggedUserId : String,
            @Body body: ReviewBody,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ): Call<ReviewBodyResponce>




    /**
     * Like postReviewComments, the path keeps its trailing slash. Only the body is required.
     */
    @POST("/api/v1/ProductComments/")
    fun postProductComment(
            @Body body: ProductCommentBody,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ): Call<ProductCommentPostResponse>


    /**
     * Deletes by the {id} value passed as loggedUserId, and the response parses as
     * ProductCommentPostResponse.
     */
    @DELETE("/api/v1/ProductComments/{id}")
    fun deleteProductComment(
            @Path("id") loggedUserId : String,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ): Call<ProductCommentPostResponse>


    /**
     * Edits with a ProductCommentBody at the same /ProductComments/{id} path used by the delete.
     */
    @PUT("/api/v1/ProductComments/{id}")
    fun editproductComment(
            @Path("id") loggedUserId : String,
            @Body body: ProductCommentBody,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ): Call<ProductCommentPostResponse>


    /**
     * Creating a reply uses CommentReplyBody, while editing a reply below uses ProductCommentBody.
     */
    @POST("/api/v1/ProductCommentReplies/")
    fun postCommentReplies(
            @Body body: CommentReplyBody,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ): Call<CommentReplyPostResponse>

    /**
     * PUTs a ProductCommentBody to the reply's {id}, and the response parses as
     * CommentReplyPostResponse.
     */
    @PUT("/api/v1/ProductCommentReplies/{id}")
    fun editCommentReplies(
            @Path("id") loggedUserId : String,
            @Body body: ProductCommentBody,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ): Call<CommentReplyPostResponse>

    /**
     * Deletes the reply at {id} and sends no body.
     */
    @DELETE("/api/v1/ProductCommentReplies/{id}")
    fun deleteCommentReplies(
            @Path("id") loggedUserId : String,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ): Call<CommentReplyPostResponse>


    /**
     * Three ids fill the PATCH path, and the text goes in the Message query, which Retrofit
     * percent-encodes. For example, sender "s", product "p" and buyer "b" give
     * /api/v1/UserProfile/s/SendChatMessage/p/b?Message=....
     */
    @PATCH("/api/v1/UserProfile/{senderId}/SendChatMessage/{productId}/{buyerId}")
    fun sendMessage(
            @Path("senderId")senderId:String,
            @Path("productId")productId:String,
            @Path("buyerId")buyerId:String,
            @Query("Message")message:String,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ): Call<LastSenderEntity>
/**
 * FreshOnly is sent as the text true or false alongside the paging queries.
 */
@GET("/api/v1/UserProfile/{id}/GetConversations")
fun GetConversations(
        @Path("id")id:String,
        @Query("FreshOnly")freshOnly:Boolean,
        @Query("PageIndex") pageIndex: Int,
        @Query("PageSize") pageSize: Int,
        @Header("Authorization") authHeader: String= Consts.logged_user_Token
):Call<PaginatedList<LastSenderEntity>>

  /**
   * Lives under /api/ProductConversations rather than /UserProfile. The user id goes in the UserId
   * query and the search words go in the text query.
   */
  @GET("/api/ProductConversations/SearchConversations")
    fun GetSearchConversations(
      @Query("UserId")id:String,
      @Query("text")text:String,
          @Query("FreshOnly")freshOnly:Boolean,
          @Query("PageIndex") pageIndex: Int,
          @Query("PageSize") pageSize: Int,
          @Header("Authorization") authHeader: String= Consts.logged_user_Token
  ):Call<PaginatedList<LastSenderEntity>>


/**
 * userId is typed nullable, but Retrofit refuses null path values, so it must be set. A null
 * authHeader or currencyId just leaves that header or query out, and RegisterView is sent as true
 * or false.
 */
@GET("/api/v1/UserProfile/{id}/ViewConversation")
fun viewUserChatConversation(
        @Path("id")userId:String?,
        @Query("BuyerID")buyerID:String,
        @Query("ProductID")productID:String,
        @Query("RegisterView")registerView:Boolean,
        @Header("Authorization") authHeader: String?= Consts.logged_user_Token,
        @Query("CurrencyId") currencyId:Int?=null
):Call<LastSenderEntity>

/**
 * The two ids fill the path in order. For example, "a1" and "b2" give PATCH
 * /api/v1/UserProfile/a1/Like/b2.
 */
@PATCH("/api/v1/UserProfile/{Loggedid}/Like/{UserId}")
fun setLikeToUser(
        @Path("Loggedid") id: String,
        @Path("UserId") userid: String,
        @Header("Authorization") authHeader: String= Consts.logged_user_Token
):Call<FollowBodyResponse>

    /**
     * Mirrors setLikeToUser with the UnLike segment and parses into the same FollowBodyResponse
     * type.
     */
    @PATCH("/api/v1/UserProfile/{Loggedid}/UnLike/{UserId}")
    fun seUntLikeToUser(
            @Path("Loggedid") id: String,
            @Path("UserId") userid: String,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ):Call<FollowBodyResponse>


    /**
     * Same two-id PATCH shape as the like calls, using the Follow segment.
     */
    @PATCH("/api/v1/UserProfile/{Loggedid}/Follow/{UserId}")
    fun setToFollow(
            @Path("Loggedid") id: String,
            @Path("UserId") userid: String,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ):Call<FollowBodyResponse>

    /**
     * Counterpart of setToFollow with the UnFollow segment.
     */
    @PATCH("/api/v1/UserProfile/{Loggedid}/UnFollow/{UserId}")
    fun setToUnffollow(
            @Path("Loggedid") id: String,
            @Path("UserId") userid: String,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ):Call<FollowBodyResponse>



    /**
     * Same two-id shape, but the response parses as ProductFavoResponce instead of
     * FollowBodyResponse.
     */
    @PATCH("/api/v1/UserProfile/{Loggedid}/Favor/{UserId}")
    fun setToFavorite(
            @Path("Loggedid") id: String,
            @Path("UserId") userid: String,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ):Call<ProductFavoResponce>

    /**
     * Counterpart of setToFavorite with the UnFavor segment.
     */
    @PATCH("/api/v1/UserProfile/{Loggedid}/UnFavor/{UserId}")
    fun setToUnFavorite(
            @Path("Loggedid") id: String,
            @Path("UserId") userid: String,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ):Call<ProductFavoResponce>



    /**
     * The user id and product id fill the path, and the response parses as ProductsEntity.
     */
    @PATCH("/api/v1/UserProfile/{UserId}/Share/{ProductID}")
    fun shareProduct(
            @Path("UserId") userid: String,
            @Path("ProductID") productID: String,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ):Call<ProductsEntity>

/**
 * Authorization and ViewAs both default from Consts, and both sit after the required paging
 * arguments.
 */
@GET("/api/v1/Products/{UserID}/GetLikes")
fun getLikes(
        @Path("UserID") userID: String,
        @Query("PageIndex") pageIndex: Int,
        @Query("PageSize") pageSize: Int,
        @Header("Authorization") authHeader: String= Consts.logged_user_Token,
        @Query("ViewAs") viewAs:String= Consts.logged_user_id
):Call<PaginatedList<LikeEntity>>

/**
 * The literal ? in the path opens an empty query string, and Retrofit appends PageIndex and
 * PageSize to it.
 */
@GET("/api/v1/UserProfile/{UserID}/Favorites?")
fun getPagedListUserFavoritesProduct(
    @Path("UserID") userID: String,
    @Query("PageIndex") pageIndex: Int,
    @Query("PageSize") pageSize: Int,
    @Header("Authorization") authHeader: String= Consts.logged_user_Token
):Call<PaginatedList<ProductsEntity>>



 /**
  * Paged product list for a badge path id. It sends no Authorization header.
  */
 @GET("/api/v1/UserBadges/{id}/Products")
fun getBadgeListeProduct(@Path("id") userID: String,
                          @Query("PageIndex") pageIndex: Int,
                          @Query("PageSize") pageSize: Int):Call<PaginatedList<ProductsEntity>>
/**
 * A null viewAs omits the ViewAs query. The other paging and token rules match getFollowingList.
 */
@GET("/api/v1/UserProfile/{id}/Followers")
fun getFollowersList(
        @Path("id") id: String,
        @Query("ViewAs") viewAs: String?,
        @Query("PageIndex") pageIndex: Int,
        @Query("PageSize") pageSize: Int,
        @Header("Authorization") authHeader: String= Consts.logged_user_Token
):Call<PaginatedList<UserProfileEntity>>

/**
 * Same parameters as getFollowersList, using the Following segment.
 */
@GET("/api/v1/UserProfile/{id}/Following")
fun getFollowingList(
        @Path("id") id: String,
        @Query("ViewAs") viewAs: String?,
        @Query("PageIndex") pageIndex: Int,
        @Query("PageSize") pageSize: Int,
        @Header("Authorization") authHeader: String= Consts.logged_user_Token
):Call<PaginatedList<UserProfileEntity>>




/**
 * Unlike the other paths, this one has no leading slash. It therefore resolves against the base
 * URL's own path rather than the host root, and the two give the same URL only when the base URL
 * has no path.
 */
@GET("api/v1/Products/{id}/comments")
fun getCommentsList(
        @Path("id") id: String,
        @Query("PageIndex") pageIndex: Int,
        @Query("PageSize") pageSize: Int
):Call<PaginatedList<ProductComment>>

/**
 * Pages the replies of one product comment and sends no Authorization header.
 */
@GET("/api/v1/ProductComments/{id}/replies")
fun getReplayList(
        @Path("id") id: String,
        @Query("PageIndex") pageIndex: Int,
        @Query("PageSize") pageSize: Int
):Call<PaginatedList<CommentsReply>>




/**
 * Pages the UserRating entries for a profile, and the token defaults from Consts.
 */
@GET("/api/v1/UserProfile/{id}/Reviews")
fun getReiewList(
            @Path("id") id: String,
            @Query("PageIndex") pageIndex: Int,
            @Query("PageSize") pageSize: Int,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ):Call<PaginatedList<UserRating>>




    /**
     * Availability is sent as an integer query. As with the favorites call, the trailing ? is
     * extended by the query values.
     */
    @GET("/api/v1/UserProfile/{UserID}/Products?")
    fun getPagedListUserProduct(
            @Path("UserID") userID: String,
            @Query("Availability") availability: Int,
            @Query("PageIndex") pageIndex: Int,
            @Query("PageSize") pageSize: Int,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token,
            @Query("ViewAs") viewAs:String= Consts.logged_user_id
    ):Call<PaginatedList<ProductsEntity>>


    /**
     * Besides the queries, this sends LocKey, secondsFromGMT and FCMToken headers, all read from
     * Consts at call time; the Int header is sent as its decimal text. ProductCategoryID is sent
     * as "-1" unless the caller passes another value.
     */
    @GET("/api/v1/Categories/MainPage/Products")
    fun getAllProduct(
            @Query("ViewAs") viewAs: String?,
            @Query("WildCard") searchTerm: String?,
            @Query("PageIndex") pageIndex: Int,
            @Query("PageSize") pageSize: Int,
            @Header("LocKey") locKey:String=Consts.lang,
            @Header("secondsFromGMT")time: Int=Consts.timeFromGmt,
            @Header("FCMToken") fcmToken: String=Consts.FCM_Token,

            @Query("ProductCategoryID") productCategoryID:String="-1" ):Call<PaginatedList<ProductsEntity>>

    /**
     * All four arguments are non-null, so every call sends ViewAs, WildCard and both paging
     * values.
     */
    @GET("/api/v1/Categories/MainPage/Search")
    fun getProductsBySearch(
            @Query("ViewAs") viewAs: String,
            @Query("WildCard") searchTerm: String,
            @Query("PageIndex") pageIndex: Int,
            @Query("PageSize") pageSize: Int
    ):Call<PaginatedList<ProductsEntity>>


    /**
     * The numbers are sent as their Kotlin text form. For example, distance 5, Lat 1.5 and Long
     * 2.25 give minDistance=5&Lat=1.5&Long=2.25.
     */
    @GET("/api/v1/products")
    fun getProductsByDistance(
        @Query("ViewAs") viewAs: String?,
        @Query("WildCard") searchTerm: String?,
        @Query("minDistance") distance:Int,
        @Query("Lat") Lat:Double,
        @Query("Long") Long:Double,
        @Query("PageIndex") pageIndex: Int,
        @Query("PageSize") pageSize: Int
    ):Call<PaginatedList<ProductsEntity>>



    /**
     * The username fills the path, which keeps its trailing slash.
     */
    @GET("/api/v1/UserProfile/username/{username}/")
    fun getUserIdByUserName(
            @Path("username") username: String,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ): LiveData<ApiResponse<UserProfileEntity>>

    /**
     * showHidden is sent as false unless the caller overrides it. A null viewAs drops that query,
     * while the token and FCM headers default from Consts.
     */
    @GET("/api/v1/UserProfile/{id}")
    fun getUserProfileData(
            @Path("id") id: String,
            @Query("ViewAs")viewAs:String?,
            @Header("Authorization")authHeader:String=Consts.logged_user_Token,
            @Query("showHidden")showHidden:Boolean=false,
            @Header("FCMToken")fcmToken: String=Consts.FCM_Token,


    ): LiveData<ApiResponse<UserProfileEntity>>

    /**
     * With no argument, the request targets Consts.logged_user_id. No Authorization header is
     * attached.
     */
    @DELETE("/api/v1/UserProfile/{id}")
    fun deleteUserProfile(
            @Path("id") id: String= Consts.logged_user_id
    ): Call<UserProfileEntity>


    /**
     * Pages a user's BadgeEntity list, and the token defaults from Consts.
     */
    @GET("/api/v1/UserProfile/{UserID}/Badges")
    fun getBadgeList(@Path("UserID") userID: String,
    @Query("PageIndex") pageIndex: Int,
    @Query("PageSize") pageSize: Int,
    @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ):Call<PaginatedList<BadgeEntity>>


    /**
     * Takes no user id or token and pages the BadgesUpdateEntity list.
     */
    @GET("/api/v1/Badges")
    fun UsergetBadgeListe(
        @Query("PageIndex") pageIndex: Int,
        @Query("PageSize") pageSize: Int): Call<PaginatedList<BadgesUpdateEntity>>


    /**
     * ViewAs and CurId both default from Consts at call time, with CurId turned into text.
     */
    @GET("/api/v1/Categories/GetBoostedProduct")
    fun getBoostsProduct(@Query("PageIndex") pageIndex:Int,
                         @Query("PageSize")pageSize:Int,
                         @Query("ViewAs")viewAs:String= Consts.logged_user_id,
                          @Query("CurId")curId:String=Consts.ID_Cuurency.value.toString()

    ):Call<PaginatedList<ProductsEntity>>

    /**
     * The profile id fills the path, and ViewAs and the token default from Consts.
     */
    @GET("/api/v1/UserProfile/{id}/Boosts")
    fun getProductsBoosted(@Path("id") id: String,
                           @Query("PageIndex") pageIndex:Int,
                           @Query("PageSize")pageSize:Int,
                           @Query("ViewAs")viewAs:String= Consts.logged_user_id,
                           @Header("Authorization")authHeader:String=Consts.logged_user_Token):Call<PaginatedList<BosstedProduct>>

    @GET("/api/v1/Categories/GetSimilaireProduct")
    fun getSimilaireProduct(@Query("productId")productId:String,
                            @Query("PageIndex") pageIndex:Int,
                            @Query("PageSize")pageSize:Int,
                            @Query("ViewAs")viewAs:String= Consts.logged_user_id,
                            @Query("CurId")curId:String=Consts.ID_Cuurency.value.toString()):Call<PaginatedList<ProductsEntity>>

    @PATCH("/api/v1/Products/{ProductID}/Delete")
    fun deleteProduct(@Header("Authorization")authHeader:String=Consts.logged_user_Token,
                      @Path("ProductID") userid: String):Call<ProductsEntity>

    /**
     * Both the UID path and Authorization default from Consts, so a call with no arguments acts
     * for the logged-in user. confirmPaymentMethodAddition has the same shape and response type.
     */
    @PATCH("/api/v1/Account/{UID}/CustomerProfile/AddPaymentMethod")
    fun addPaymentsMethods(@Path("UID")userId:String=Consts.logged_user_id,
    @Header("Authorization")authHeader:String=Consts.logged_user_Token):Call<AddCardPaymentEntity>

    @PATCH("/api/v1/Account/{UID}/CustomerProfile/ConfirmPaymentMethodAddition")
    fun confirmPaymentMethodAddition(@Path("UID")userId:String=Consts.logged_user_id,
                      @Header("Authorization")authHeader:String=Consts.logged_user_Token):Call<AddCardPaymentEntity>



    @GET("/api/v1/Account/{UID}/CustomerProfile/GetPaymentMethods")
    fun getPaymentMethods(@Path("UID")userId:String=Consts.logged_user_id,
    @Header("Authorization")authHeader:String=Consts.logged_user_Token):Call<CardPaymentEntity>

    @POST("/api/v1/Account/{id}/CustomerProfile/AddBoostPurchase")
    fun postBoostToProduct (@Body body: AddBoostPurchase,
                            @Path("id")id:String,
    @Header("Authorization")authHeader:String=Consts.logged_user_Token):Call<CardPaymentEntity>

    @POST("/api/v1/Account/{id}/CustomerProfile/AddCharityPurchase")
    fun postCharityToProduct (@Body body: AddCharityPurchase,
                            @Path("id")id:String,
                            @Header("Authorization")authHeader:String=Consts.logged_user_Token):Call<CardPaymentEntity>


    @POST("/api/v1/Account/{id}/CustomerProfile/AddBadgePurchase")
    fun postUpdateUser (@Body body: AddUpdatePurchase,
                            @Path("id")id:String,
                            @Header("Authorization")authHeader:String=Consts.logged_user_Token):Call<CardPaymentEntity>



    @POST("/api/v1/Account/{UID}/CustomerProfile/AddBoostPurchaseMaxiCash")
    fun addBoostPurchaseMaxiCash(@Path("UID")id:String,
                   @Body body:MobileBoostPurchaseMaxiCash):Call<MobilePaymentEntity>


    /**
     * Like the boost and badge variants around it, this provider-specific endpoint takes the user
     * id in the path and a body, sends no Authorization header and parses into
     * MobilePaymentEntity.
     */
    @POST("/api/v1/Account/{UID}/CustomerProfile/AddCharityPurchaseMaxiCash")
    fun addCharityPurchaseMaxiCash(@Path("UID")id:String,
                                 @Body body:MobileCharityPurchaseMaxiCash):Call<MobilePaymentEntity>

    /**
     * This boost variant for the second provider reuses the body type of the boost purchase call
     * above.
     */
    @POST("/api/v1/Account/{UID}/CustomerProfile/AddBoostPurchaseUbPay")
    fun addBoostPurchaseUbPay(@Path("UID")id:String,
                                   @Body body:MobileBoostPurchaseMaxiCash):Call<MobilePaymentEntity>

    /**
     * Charity variant for the second provider. It reuses the charity body type, and its path
     * segment is AddCharityUbPay as written.
     */
    @POST("/api/v1/Account/{UID}/CustomerProfile/AddCharityUbPay")
    fun addCharityPurchaseUbPay(@Path("UID")id:String,
                              @Body body:MobileCharityPurchaseMaxiCash):Call<MobilePaymentEntity>




    /**
     * Badge purchase. It sends a MobilePurchaseRequest body, as setPaymentMobileUbPay does.
     */
    @POST("/api/v1/Account/{UID}/CustomerProfile/AddBadgePurchaseMaxiCash")
    fun settPaymentMobile(@Path("UID")id:String,
                                 @Body body:MobilePurchaseRequest):Call<MobilePaymentEntity>

    /**
     * Same body and response types as settPaymentMobile, posted to the second provider's path.
     */
    @POST("/api/v1/Account/{UID}/CustomerProfile/AddBadgePurchaseUbPay")
    fun setPaymentMobileUbPay(@Path("UID")id:String,
                              @Body body:MobilePurchaseRequest):Call<MobilePaymentEntity>



    /**
     * getCustomerProfileHistory below issues the identical request and parses into the same type.
     */
    @GET("/api/v1/Account/{UID}/CustomerProfile")
    fun getCustomerProfile(@Path("UID")userId:String=Consts.logged_user_id,
    @Header("Authorization")authHeader:String=Consts.logged_user_Token):Call<CardPaymentEntity>

    @GET("/api/v1/Account/{UID}/CustomerProfile")
    fun getCustomerProfileHistory(@Path("UID")userId:String=Consts.logged_user_id,
                           @Header("Authorization")authHeader:String=Consts.logged_user_Token):Call<CardPaymentEntity>

    @GET("/api/v1/Account/{UID}/CustomerProfile/Payments")
    fun getCustomerProfilePaymentsHistory(@Path("UID")userId:String=Consts.logged_user_id,
    @Header("Authorization")authHeader:String=Consts.logged_user_Token,
    @Query("PageIndex") pageIndex: Int,
    @Query("PageSize") pageSize: Int):Call<PaginatedList<PaymentHistoryEntitiy>>


    /**
     * userId and authHeader come before the required paging Ints, so Kotlin callers relying on
     * those defaults must name pageIndex and pageSize. A null state leaves the status query out.
     */
    @GET("/api/OnlinePayments/GetMyRecivedPayment/{UID}")
    fun getCustomerProfilePaymentsResived(@Path("UID")userId:String=Consts.logged_user_id,
                                             @Header("Authorization")authHeader:String=Consts.logged_user_Token,
                                          @Query("status") state:String?=null,
                                             @Query("PageIndex") pageIndex: Int,
                                             @Query("PageSize") pageSize: Int):Call<PaginatedList<PurchaseProductEntity>>
    /**
     * Same parameters and rules as the received-payments call, using the GetMySentPayment path.
     */
    @GET("/api/OnlinePayments/GetMySentPayment/{UID}")
    fun getMySentPayment(@Path("UID")userId:String=Consts.logged_user_id,
                                          @Header("Authorization")authHeader:String=Consts.logged_user_Token,
                                                    @Query("status") state:String?=null,

                                          @Query("PageIndex") pageIndex: Int,
                                          @Query("PageSize") pageSize: Int):Call<PaginatedList<PurchaseProductEntity>>





    /**
     * fresh is sent as false unless overridden. Note the parameter order: paging values, then
     * fresh, then the token.
     */
    @GET("/api/v1/UserProfile/{id}/GetNotifications")
    fun geNotifications(@Path("id") id: String,
                         @Query("PageIndex") pageIndex: Int,
                         @Query("PageSize") pageSize: Int,
                        @Query("fresh") frech: Boolean=false,
                         @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ):Call<PaginatedList<NotificationEntity>>






    /**
     * Takes only a user id in the path, sends no Authorization header and parses into
     * CountsEntity.
     */
    @GET("/api/v1/Notifications/{id}")
    fun getNotificationsCount(@Path("id") userId: String): Call<CountsEntity>



    /**
     * NotificationStateRequestEntity is used for both the body and the parsed response.
     */
    @POST("/api/v1/UserProfile/{UserId}/ReportSeenNotificationBatch")
    fun SendNotificationSeen(@Path("UserId") id: String,@Body body: NotificationStateRequestEntity): Call<NotificationStateRequestEntity>


    /**
     * Every profile field is a non-null String query, so callers must pass a value for each one,
     * including fields they do not change. Retrofit percent-encodes each value into the PATCH URL.
     */
    @PATCH("/api/v1/UserProfile/{id}/Edit")
    fun postEditUser(
            @Path("id") id : String,
            @Query("FirstName") firstName : String,
            @Query("LastName") lastName: String,
            @Query("ProfilePictureID") profilePictureId : String,
            @Query("Phone") phone : String,
            @Query("IsVerified") isVerified : String,
            @Query("CityID") cityId : String,
            @Query("Description") description : String,
            @Query("ContactEmail") contactEmail : String,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token
    ): Call<UserProfileEntity>

    /**
     * authHeader comes before the required body, so callers using the default token must pass body
     * by name.
     */
    @Headers("Accept: application/json")
    @POST("/api/UploadFiles/Url")
    fun getUrlPictureId(@Header("Authorization")authHeader: String=Consts.logged_user_Token,@Body body: UrlRequest): Call<UrlResponse>


    @FormUrlEncoded
    @POST("/connect/token")
    fun loginByIdentifier(
            @Field("userName") username: String,
            @Field("password") password: String,
            @Field("grant_type") grant_type: String,
            @Field("client_id") client_id: String,
            @Field("client_secret") client_secret: String,
            @Field("scope") scope: String
    ): LiveData<ApiResponse<AuthEntity>>

    /**
     * Posts the social login body, and the response parses as SocialMediaLoginResponse.
     */
    @POST("/api/v1/Account/LoginWithSocialMedia")
    fun loginWithSocialMedia(@Body body: LoginWithSocialMediaBody): Call<SocialMediaLoginResponse>

    @Multipart
    @POST("/api/UploadFiles")
    fun UploadImage(@Part file: MultipartBody.Part,
                    @Header("Authorization") authHeader: String= Consts.logged_user_Token): Call<UploadImageResponse>

    /**
     * The store section id fills the path, and the result comes back as LiveData of a category
     * list.
     */
    @GET("/api/v1/productcategories/GetProductCategoriesByStoreSectionId/{storesection_id}")
    fun getProductCategoriesByStoreSectionID(
            @Path("storesection_id") id : String): LiveData<ApiResponse<List<ProductCategoriesEntity>>>

    /**
     * Returns the products of one category as LiveData of a plain list, without paging.
     */
    @GET("/api/v1/ProductCategories/{productcategory_id}/Products")
    fun getProductByProductCategoryID(
            @Path("productcategory_id") id : String): LiveData<ApiResponse<List<ProductsEntity>>>



    /**
     * The city id fills the path, and the result comes back as LiveData.
     */
    @GET("/api/v1/Cities/{id}")
    fun getCity(
            @Path("id") id : String): LiveData<ApiResponse<CityEntity>>


    /**
     * getCountriesCurrency hits the same endpoint but returns a Call parsed as CountriesEntity.
     */
    @GET("/api/v1/Countries")
    fun getCountries(): LiveData<ApiResponse<List<CountryEntity>>>


    /**
     * Same GET as getCountries, read through the CountriesEntity model.
     */
    @GET("/api/v1/Countries")
    fun getCountriesCurrency(): Call<List<CountriesEntity>>



    /**
     * The Boolean path value is written as true or false. For example, id "42" with available true
     * gives PATCH /api/v1/Products/42/SetAvailable/true.
     */
    @PATCH("/api/v1/Products/{id}/SetAvailable/{available}")
    fun getAvailable(
            @Path("id") id : String,
            @Path("available") available: Boolean,
            @Header("Authorization") authHeader: String= Consts.logged_user_Token )
    :Call<ProductsEntity>



    /**
     * Posts a Tokens body, and the response parses as ProductsEntity.
     */
    @POST("/api/v1/Boosts/ReportView")
    fun addViewToBoostProduct(@Body body: Tokens):Call<ProductsEntity>


    /**
     * Online product payment through one provider. The PostProductPurchase body is also used by
     * both postOnlinePaymentUbPay overloads.
     */
    @POST("/api/OnlinePayments/PostOnlinePaymentMaxiCash")
    fun postOnlinePaymentMaxiCash (@Body body: PostProductPurchase):Call<MobilePaymentEntity>

    /**
     * The card variant sends a PaymentProductPostStripe body to its own path.
     */
    @POST("/api/OnlinePayments/PostOnlinePaymentStripe")
    fun postOnlinePaymentMaxiStripe (@Body body: PaymentProductPostStripe):Call<MobilePaymentEntity>

    /**
     * This overload sends only the body. The overload below posts to the same path and adds an id
     * query.
     */
    @POST("/api/OnlinePayments/PostOnlinePaymentUbPay")
    fun postOnlinePaymentUbPay (@Body body: PostProductPurchase):Call<MobilePaymentEntity>

    /**
     * A Kotlin overload that differs from the previous method by its leading id argument, which is
     * sent as the id query.
     */
    @POST("/api/OnlinePayments/PostOnlinePaymentUbPay")
    fun postOnlinePaymentUbPay (

            @Query("id") id:String,
            @Body body: PostProductPurchase):Call<MobilePaymentEntity>



/**
 * Both path values come from the caller, and exexuter defaults to the logged-in user id. For
 * example, id "77" and status "2" give POST
 * /api/OnlinePayments/ChangeStatus/77/2?exexuter=<current id>.
 */
@POST("/api/OnlinePayments/ChangeStatus/{id}/{status}")
    fun updateStatusPaymentCard (@Path("id") id: String,
                                 @Path("status") stateType:String,
                                 @Query("exexuter") exexuter:String=Consts.logged_user_id
                                ):Call<MobilePaymentEntity>


    /**
     * Takes no arguments and parses a plain list of SettingsEntity.
     */
    @GET("/api/Settings")
    fun getSettings():Call<List<SettingsEntity>>


    /**
     * The product report body is posted without an Authorization header, and the response is read
     * as ProductsEntity.
     */
    @POST("/api/v1/UserReports/ReportProduct")
    fun postReport(@Body body: ReportUser):Call<ProductsEntity>

    /**
     * The user report uses ReportUserProfiler as its body and shares ProductsEntity as its
     * response type with postReport.
     */
    @POST("/api/v1/UserReports/ReportUser")
    fun postUserReport(@Body body: ReportUserProfiler):Call<ProductsEntity>



}
