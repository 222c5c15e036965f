/*
 * Turns an image Uri into a multipart form part and hands it to a FileManagerRepository for
 * upload. The caller gets back the repository's LiveData of the upload Resource. For content uris
 * the bytes are first written to a cache file, so the request body always reads from a local File.
 */
package com.torlera.snb.mvvm.viewModels

import android.app.Application
import android.content.ContentResolver
import android.net.Uri
import android.util.Log

import androidx.lifecycle.LiveData

import com.torlera.snb.mvvm.base.BaseAndroidViewModel
import com.torlera.snb.mvvm.network.api.ApiFactory
import com.torlera.snb.mvvm.network.apiResponse.UploadImageResponse
import com.torlera.snb.mvvm.repositories.FileManagerRepository
import com.torlera.snb.mvvm.utils.Resource

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class FileManagerViewModel(application: Application) : BaseAndroidViewModel(application) {
    private val repository: FileManagerRepository
    var PathCOMPRESS: List<String> = ArrayList()

    init {
        repository = FileManagerRepository(
            ApiFactory.api,
            appExecutors
        )
    }

    /**
     * A file uri is read from its path; a content uri (a picture from the gallery) has no file path,
     * so its content is first copied into the cache.
     */
    fun uploadImage(uri: Uri): LiveData<Resource<UploadImageResponse>> {

        Log.e("Debug", "image/:" + uri)


        val file = if (uri.scheme != ContentResolver.SCHEME_CONTENT) File(uri.path ?: "")
        else File(getApplication<Application>().cacheDir, "upload-" + uri.lastPathSegment).apply {
            getApplication<Application>().contentResolver.openInputStream(uri)!!.use { input -> outputStream().use { input.copyTo(it) } }
        }
        var requestFile: RequestBody? = null
        try {
            requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
            Log.e("Debug", "image start/:$requestFile")
        } catch (e: NullPointerException) {
            // If building the body throws a NullPointerException, the body is rebuilt straight
            // from uri.path.
            requestFile = File(uri.path ?: "").asRequestBody("image/*".toMediaTypeOrNull())
        }

        Log.e("Debug", "starting the request/:" + requestFile!!)

        // The form field is named "file" and carries the File's name, so gallery uploads are sent
        // under the "upload-" cache name.
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)

        return repository.uploadImage(body)
    }
}
