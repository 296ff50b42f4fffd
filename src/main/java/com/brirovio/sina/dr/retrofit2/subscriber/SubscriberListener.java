package com.brirovio.sina.dr.retrofit2.subscriber;

public interface SubscriberListener<T> {
    void onNext(T t) throws Exception;

    void onError(Throwable e);
}
