package com.syrenex.wnl2.module;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.syrenex.wnl2.AppRun;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** Calls RN modules as JS does; as a promise or callback it records what it is given. */
public final class Js implements Promise, Callback {
    public final List<Object> got = new ArrayList<>();

    /** Starts the app; its backend calls go to a closed local port and fail fast. */
    public static Activity launch() throws Exception {
        BackendServer.start().stop();
        return AppRun.launch();
    }

    public static void call(String module, String method, Object... args) throws Exception {
        Object target = AppRun.react().getNativeModule(module);
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(ReactMethod.class)) {
                m.invoke(target, args);
                return;
            }
        }
        throw new NoSuchMethodException(module + "." + method);
    }

    /** Calls a method whose last argument is a promise or callback, which it returns. */
    public static Js answer(String module, String method, Object... args) throws Exception {
        Js answer = new Js();
        Object[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = answer;
        call(module, method, all);
        return answer;
    }

    public boolean settled() {
        return !got.isEmpty();
    }

    @Override
    public void resolve(Object value) {
        got.add(value);
    }

    @Override
    public void reject(String message) {
        got.add("reject " + message);
    }

    @Override
    public void reject(Throwable throwable) {
        got.add(throwable);
    }

    @Override
    public void reject(String code, String message) {
        got.add("reject " + code);
    }

    @Override
    public void invoke(Object... args) {
        got.add(args[0]);
    }
}
