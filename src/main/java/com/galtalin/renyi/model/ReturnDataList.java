package com.galtalin.renyi.model;

/**
 * Plain reply of api.example/new_teachersavepass: only the code and message.
 */
public class ReturnDataList {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
