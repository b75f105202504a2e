/*
 * convertResponse reads T from the subclass's declared superclass. Each callback must therefore
 * extend JsonCallback directly with a concrete type, as ChannelLoadCallback does with
 * Header<List<LiveChannelGroup>>. Gson then parses the body stream into that type.
 */
package com.box.imtv.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Reads the response body as JSON into the type the subclass declares for T. */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * Empty by default, so subclasses override only the hooks they use.
     */
    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(response.body().charStream(), type);
    }
}
