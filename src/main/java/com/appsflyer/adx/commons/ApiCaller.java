package com.appsflyer.adx.commons;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Calls the SDK's server, whose address is the setting adx.server (a system property, such as
 * http://127.0.0.1:8765).
 */
public class ApiCaller {

    /**
     * POSTs the encrypted body when subscribed; emits the response, or an error for a failed call
     * or an error status.
     */
    public static Observable<String> loadAppsForSuggest(final String postData) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("adx.server")).openConnection();
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(postData.getBytes("UTF-8"));
                }
                try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
                    return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
                }
            }
        });
    }
}
