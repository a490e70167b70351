/*
 * Base OkGo callback that parses each HTTP response body into T with Gson and turns network
 * failures into toast messages. OkGo calls onStart before sending, convertResponse on the
 * response, then either onSuccess, which this abstract class leaves to subclasses, or onError, and
 * finally onFinish. The class token given to the constructor drives parsing, and the Context given
 * with it is where error toasts appear.
 */
package com.alletra.qingmei.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.exception.StorageException;
import com.lzy.okgo.request.base.Request;
import com.alletra.qingmei.App;
import com.alletra.qingmei.bean.BaseBean;
import com.alletra.qingmei.utils.ToastUtil;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class JsonCallBack<T> extends AbsCallback<T> {

    /**
     * Target class for Gson; when null, the class-based parse in convertResponse is skipped.
     */
    private Class<T> clazz;
    private Type type;
    /**
     * Context for the error toasts in disposeException; showMessage uses App.getInstance()
     * instead.
     */
    private Context context;

    public JsonCallBack(Class<T> clazz, Context context) {
        this.clazz = clazz;
        this.context = context;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        request.getUrl();
        request.getParams();
    }

    /**
     * Runs for each response; a parse or IO failure is not caught here, so OkGo reports it once
     * through onError.
     */
    @Override
    public T convertResponse(Response response) {
        ResponseBody body = response.body();
        // A response with no body yields null data rather than an exception.
        if (body == null) return null;

        T data = null;
        Gson gson = new Gson();
        // Reads the body as a character stream, so the JSON is parsed without first building the
        // whole text as a String; the stream can be read only once.
        JsonReader jsonReader = new JsonReader(body.charStream());

        if (type != null) data = gson.fromJson(jsonReader, type);
        if (clazz != null) data = gson.fromJson(jsonReader, clazz);

        return data;
    }

    /**
     * Parses raw JSON text as BaseBean and toasts its msg field; any parse error is swallowed, so
     * text that is not BaseBean JSON, or has no msg, shows nothing.
     */
    private void showMessage(String message) {
        try {
            BaseBean baseBean = new Gson().fromJson(message, BaseBean.class);
            if (baseBean != null && baseBean.getMsg() != null) {
                ToastUtil.showToast(App.getInstance(), baseBean.getMsg());
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        // Runs the OkGo default handling first, then maps the exception carried by the response to
        // a toast.
        disposeException(response.getException());
    }

    /**
     * Checks run in order and only the first matching type acts: UnknownHostException and
     * ConnectException share the connection-failure toast, SocketTimeoutException gets the timeout
     * toast, OkGo's HttpException a status toast, while StorageException and IllegalStateException
     * show nothing. A null throwable skips the stack trace and matches no branch, so no toast
     * appears.
     */
    private void disposeException(Throwable e) {
        if (e != null) {
            e.printStackTrace();
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            ToastUtil.showToast(context, "网络连接失败，请检查网络");
        } else if (e instanceof SocketTimeoutException) {
            ToastUtil.showToast(context, "超时");
        } else if (e instanceof HttpException) {
            ToastUtil.showToast(context, "404或500");
        } else if (e instanceof StorageException) {
        } else if (e instanceof IllegalStateException) {
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

}
