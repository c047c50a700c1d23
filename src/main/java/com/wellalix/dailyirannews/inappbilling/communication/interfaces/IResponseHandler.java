package com.wellalix.dailyirannews.inappbilling.communication.interfaces;

/**
 * Receives the body of a successful billing request, or the failure message.
 */
public interface IResponseHandler {

    void response(Object response);

    void error(String message);
}
