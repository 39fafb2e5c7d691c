/*
 * Wraps Retrofit's RxJava2 call adapter so that service methods returning Observable, Flowable,
 * Single, Maybe or Completable subscribe on the io scheduler and deliver results on the Android
 * main thread. The factory handles only those five raw types. It delegates the actual adaptation
 * to an RxJava2CallAdapterFactory, and the nested adapter then appends observeOn for whichever
 * type matched.
 */
package com.galrevio.app.util

import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.reflect.Type
import kotlin.jvm.JvmStatic
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RxThreadingCallAdapterFactory private constructor() : CallAdapter.Factory()
{

    /**
     * createWithScheduler makes each adapted call subscribe on Schedulers.io; the delegate is
     * built lazily on the first get.
     */
    private val originalCallAdapterFactory: RxJava2CallAdapterFactory by lazy { RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io()) }

    companion object {
        @JvmStatic fun create(): RxThreadingCallAdapterFactory {
            return RxThreadingCallAdapterFactory()
        }
    }

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val rawType = getRawType(returnType)
        val isObservable = rawType == io.reactivex.Observable::class.java
        val isFlowable = rawType == io.reactivex.Flowable::class.java
        val isSingle = rawType == io.reactivex.Single::class.java
        val isMaybe = rawType == io.reactivex.Maybe::class.java
        val isCompletable = rawType == io.reactivex.Completable::class.java

        if (!isObservable && !isCompletable && !isFlowable && !isSingle && !isMaybe) {
            // Returning null tells Retrofit this factory does not handle the type, so it tries the
            // next registered factory.
            return null
        }

        val callAdapter = originalCallAdapterFactory.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>
        return RxThreadingCallAdapter(callAdapter, isObservable, isFlowable, isSingle, isMaybe, isCompletable)
    }

    class RxThreadingCallAdapter<T>(private val callAdapter: CallAdapter<T, Any>, private val isObservable: Boolean = false,  private val isFlowable: Boolean = false, private val isSingle: Boolean = false, private val isMaybe: Boolean = false, private val isCompletable: Boolean = false) : CallAdapter<T, Any>
    {
        override fun adapt(call: Call<T>): Any
        {
            val adaptedCall = callAdapter.adapt(call)
            // At most one flag is true because the raw type equals only one class; with none set,
            // the delegate's result is returned unchanged.
            return when {
                isObservable -> (adaptedCall as io.reactivex.Observable<*>).observeOn(AndroidSchedulers.mainThread())
                isFlowable -> (adaptedCall as io.reactivex.Flowable<*>).observeOn(AndroidSchedulers.mainThread())
                isSingle -> (adaptedCall as io.reactivex.Single<*>).observeOn(AndroidSchedulers.mainThread())
                isMaybe -> (adaptedCall as io.reactivex.Maybe<*>).observeOn(AndroidSchedulers.mainThread())
                isCompletable -> (adaptedCall as io.reactivex.Completable).observeOn(AndroidSchedulers.mainThread())
                else -> adaptedCall
            }
        }

        override fun responseType(): Type
        {
            // Delegated so Retrofit converts the body to the delegate's type, e.g. Foo for
            // Single<Foo>.
            return callAdapter.responseType()
        }
    }
}
