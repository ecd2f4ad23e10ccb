/*
 * Base for each backend call: makeCall wraps a request in an RxJava Observable that, on
 * subscription, checks the mock flag and connectivity, then runs the subclass's getDataFromBackend
 * or getMockData. Subclasses enqueue a Retrofit call with this object as callback, so onResponse
 * and onFailure turn the reply into onNext plus onCompleted, or into onError. The subscriber field
 * is shared state: each subscription overwrites it, and every callback writes to the latest one.
 * The hooks onSuccessResponse and onFailResponse run before the subscriber is told.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.resolver;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.core.type.TypeReference;
import com.sylatix.sop.starmeupfeedback.data.backend.ApiService;
import com.sylatix.sop.starmeupfeedback.data.backend.response.BaseResponse;
import com.sylatix.sop.starmeupfeedback.data.backend.util.BackendException;
import com.sylatix.sop.starmeupfeedback.data.backend.util.CheckConnection;
import com.sylatix.sop.starmeupfeedback.data.backend.util.RestClient;
import com.sylatix.sop.starmeupfeedback.data.backend.util.ServerNotAvailableException;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.util.BaseFunctions;
import com.sylatix.sop.starmeupfeedback.util.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseResolver<T extends BaseResponse> implements Callback<T> {
    private static final String MULTIPART_FORM_DATA = "multipart/form-data";
    protected ApiService client = null;
    private boolean useMockData = false;
    /**
     * Set when the Observable is subscribed; subclasses may only use it from getDataFromBackend,
     * getMockData or the callbacks.
     */
    protected Subscriber<? super T> subscriber;

    public BaseResolver(){
        useMockData = false;
        client = RestClient.INSTANCE.getApiService();
    }

    /**
     * Nothing runs until subscription; params are captured and reused if the Observable is
     * subscribed again.
     */
    public Observable<T> makeCall(final Map<String, Object> params){
        return Observable.create( new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> newSubscriber) {
                subscriber = newSubscriber;
                // With mock data off and no connectivity, the subscriber gets an error and no
                // request is made.
                if(!isUseMockData()){
                    if(isNetworkConnectivityAvailable()){
                        getDataFromBackend(params);
                    }
                    else{
                        newSubscriber.onError(new Exception("No network connectivity available"));
                    }
                }else{
                    //Backend service disabled, use mock data instead
                    getMockData(params);
                }
            }
        } )
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //Each resolver implements its own backend call
    protected abstract void getDataFromBackend(final Map<String, Object> params);

    protected void getMockData(final Map<String, Object> params){
        subscriber.onError(new Exception("No getMockData() method implementation found. Please override getMockData() in your resolver."));
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try
        {
            T baseResponse;
            // A 2xx reply uses the converted body; any other code reads the error body text and
            // parses it through the shared mapper.
            if(isResponseOk(response.code())) {
                baseResponse = response.body();
            }
            else{
                String jsonResponse = response.errorBody().string();
                baseResponse = BaseFunctions.getMapper().readValue(jsonResponse, new TypeReference<T>() {});
            }

            // The HTTP code is stored on the response before its own isResponseOk picks the
            // success or failure path.
            baseResponse.setStatusCode(response.code());
            if(baseResponse.isResponseOk()){
                onSuccessResponse(baseResponse);

                subscriber.onNext(baseResponse);
                subscriber.onCompleted();
            }
            else{
                onFailResponse(baseResponse);
                subscriber.onError(getBackendException(baseResponse));
            }
        }
        catch(Exception ex)
        {
            // Any exception while reading or parsing lands here; for codes of 500 and above it is
            // replaced by a ServerNotAvailableException, so a 503 with an unreadable body becomes
            // that type while a 404 keeps the original exception.
            Exception err = ex;

            int statusCode = response.code();
            if(statusCode >= 500){
                err = new ServerNotAvailableException(statusCode);
            }

            onFailResponse(err);
            subscriber.onError(err);
        }
    }

    protected void onSuccessResponse(BaseResponse baseResponse){

    }
    protected void onFailResponse(BaseResponse baseResponse){

    }
    protected void onFailResponse(Throwable e){

    }

    /**
     * Failures Retrofit reports here go to the failure hook and then to the subscriber unchanged.
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailResponse(t);
        subscriber.onError(t);
    }

    @NonNull
    protected RequestBody createStringPart(String descriptionString) {
        return RequestBody.create(
                MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
    }

    /**
     * Names the part after the current local time to the second, in the pattern yyyyMMdd_HHmmss
     * with no extension; the whole file is read into memory as bytes.
     */
    @NonNull
    protected MultipartBody.Part createFilePart(String partName, Uri fileUri) {

        //Get file name to create
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String fileName = sdf.format(new Date());

        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse(MULTIPART_FORM_DATA),
                        FileUtils.getBytesFromUri(fileUri)
                );

        // MultipartBody.Part carries the generated file name along with the body
        return MultipartBody.Part.createFormData(partName, fileName, requestFile);
    }


    protected boolean isNetworkConnectivityAvailable(){
        return CheckConnection.getInstance(App.applicationContext).isOnline();
    }

    protected BackendException getBackendException(BaseResponse errorResponse){
        return new BackendException(errorResponse);
    }

    public boolean isUseMockData() {
        return useMockData;
    }

    public void setUseMockData(boolean useMockData) {
        this.useMockData = useMockData;
    }

    /**
     * Inclusive 2xx range: 200 and 299 count as ok, 199 and 300 do not.
     */
    private boolean isResponseOk(int code){
        return code >= 200 && code <= 299;
    }
}
