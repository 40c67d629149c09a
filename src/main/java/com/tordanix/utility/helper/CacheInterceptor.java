package com.tordanix.utility.helper;

import com.tordanix.utility.FunctionHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gives every request a 30-minute max-age before it goes out; without a connection it asks for
 * the cached copy instead.
 */
public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        CacheControl cacheControl = new CacheControl.Builder()
                .maxAge(30, TimeUnit.MINUTES)
                .build();

        Request.Builder requestBuilder=chain.request().newBuilder();
        requestBuilder.removeHeader("Pragma");
        requestBuilder.removeHeader("Cache-Control");
        requestBuilder.header("Cache-Control", cacheControl.toString());
        // Set last, so that the max-age above does not replace it.
        if (!FunctionHelper.checkInternetConnection()) {
            requestBuilder.cacheControl(CacheControl.FORCE_CACHE);
        }

        Request request=requestBuilder.build();
        return chain.proceed(request);

    }
}
