/*
 * Uploads one image part through the API and returns ApiCaller's live Resource result; nothing is
 * cached locally.
 */
package com.torlera.snb.mvvm.repositories

import androidx.lifecycle.MutableLiveData
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.network.api.ApiCaller
import com.torlera.snb.mvvm.network.apiResponse.UploadImageResponse
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.Resource
import okhttp3.MultipartBody

class FileManagerRepository(private val api: API, private val appExecutors: AppExecutors) {

    /**
     * The caller builds the multipart part, and this method only forwards it to api.UploadImage.
     */
    fun uploadImage(filePart: MultipartBody.Part) :  MutableLiveData<Resource<UploadImageResponse>> {
        return ApiCaller<UploadImageResponse>().post( api.UploadImage(filePart))
    }

}
