/*
 * Declares the Retrofit GET call that fetches an access token, sending options as query
 * parameters.
 */
package uni.UNI40CA5F1.service;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ClientService {

    /**
     * 获取 access_token 的接口
     */

    @GET("access_token?")
    public Call<String> getToken(@QueryMap Map<String, String> options);

}
