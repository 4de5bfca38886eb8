/*
 * Builds one OkHttp client with 10-second timeouts and one Retrofit instance on Constants.URL at
 * class load, and createLoginService hands out ClientService proxies from them.
 */
package uni.UNI40CA5F1.service;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import uni.UNI40CA5F1.constants.Constants;

public class NetworkService {

	private static OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS)
			.build(); //超时时间10s

	private static Retrofit retrofit = new Retrofit.Builder().baseUrl(Constants.URL)
			.addConverterFactory(new NullOnEmptyConverterFactory())
			.addConverterFactory(ScalarsConverterFactory.create())
			.addConverterFactory(GsonConverterFactory.create())
			.client(client)
			.build();

	public static ClientService createLoginService() {
		return retrofit.create(ClientService.class);
	}

}
