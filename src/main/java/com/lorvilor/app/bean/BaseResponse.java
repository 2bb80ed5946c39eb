/*
 * A generic envelope that fastjson fills through the converter's declared type, so data arrives
 * already as T.
 */
package com.lorvilor.app.bean;

/**
 * The server envelope: {"success": true, "msg": "...", "data": ...}.
 */
public class BaseResponse<T> {
    public boolean success;
    public String msg;
    public T data;

    public boolean isSuccess() { return success; }
    public String getMsg() { return msg; }
    public T getData() { return data; }
}
