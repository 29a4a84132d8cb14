package net;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The API ad server: posts the encoded ad request as plain text and answers the encoded body.
 */
public interface ApiService {

    @POST("ad")
    Call<String> fetchAd(@Body String encoded);
}
