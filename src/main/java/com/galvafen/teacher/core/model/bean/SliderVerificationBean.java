/*
 * Carries six string values as a plain holder with one getter and one setter per field: error
 * code, scene, session id, sig, state and token. Nothing is validated or derived, and each field
 * stays null until its setter is called.
 */
package com.galvafen.teacher.core.model.bean;

public class SliderVerificationBean {
    /**
     * Kept as a String rather than a number, so any comparison against it must be textual.
     */
    private String errorCode;
    private String scene;
    private String sessionId;
    private String sig;
    private String state;
    private String token;

    public String getErrorCode() {
        return errorCode;
    }

    public String getScene() {
        return scene;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSig() {
        return sig;
    }

    public String getState() {
        return state;
    }

    public String getToken() {
        return token;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
