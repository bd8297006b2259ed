package com.galtalin.renyi.model;

/**
 * Plain reply of api.school.example/set_study_progress; only its code is read.
 */
public class ReturnData {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
