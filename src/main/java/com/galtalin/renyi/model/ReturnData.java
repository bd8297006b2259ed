package com.galtalin.renyi.model;

/**
 * Plain reply of api.school.example/set_study_progress: only the code and message.
 */
public class ReturnData {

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
