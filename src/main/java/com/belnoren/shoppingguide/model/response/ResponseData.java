package com.belnoren.shoppingguide.model.response;

/**
 * The API's answer: status 0 is success, anything else an error.
 */
public class ResponseData<T> {

    /**
     * When status is missing from the JSON it stays 0, so the response reads as success.
     */
    private int status;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
