package com.syrenex.wnl2.http.bean;

/**
 * Envelope of the backend's answers: result 0 means success.
 */
public class RoiBaseResponse<T> {
    private int result;
    private T data;

    public int getResult() {
        return result;
    }

    public T getData() {
        return data;
    }
}
