package com.oblatro.tvaudio.webservices;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.oblatro.tvaudio.db.DBManager;
import com.oblatro.tvaudio.model.Channel;
import com.oblatro.tvaudio.model.CouponApiModel;
import com.oblatro.tvaudio.model.DataList;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class will help to fetch details form REST web services.
 *
 */
public class WebServices {

    private static final String TAG = WebServices.class.getSimpleName();

    /**
     * Check whether device is connected to the network.
     * 
     * @param context
     * @return
     */
    public static boolean isConnectedToNetwork(Context context) {
        // check if data connection is available
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // No active network reports null, which counts as not connected.
        return null != networkInfo && networkInfo.isConnected();
    }

    /**
     * Generic method to fetch data from rest webservices.
     * 
     * @param urlString
     * @return
     */
    public static String webServiceCall(String urlString) {

        Log.d(TAG, "Inside webServiceCall() ,urlString :" + urlString);
        // Stays empty if the request fails or the server answers with an error status, so
        // callers treat an empty string as "no response".
        String responseString = "";

        final HttpParams httpParams = new BasicHttpParams();
        // Connecting gives up after 1000 ms, and waiting for the reply after 5000 ms of silence.
        HttpConnectionParams.setConnectionTimeout(httpParams, 1000);
        HttpConnectionParams.setSoTimeout(httpParams, 5000);
        HttpClient httpClient = new DefaultHttpClient(httpParams);
        try {
            HttpGet httpGet = new HttpGet(urlString);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity httpEntity = httpResponse.getEntity();
                responseString = EntityUtils.toString(httpEntity);
            }
            Log.d(TAG, "response ... " + responseString);
        } catch (IOException e) {
            // IO failures are swallowed here and the empty string is returned instead.
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        return responseString;
    }

    /**
     * Parse the Channels & Coupons Json response and save it in shared db.
     * 
     * @param response
     * @return
     */
    public static ArrayList<Channel> getChannelDetailsFromServer(
            String response) {

        Log.d("WebService", "Inside getChannelDetailsFromServer()");

        ArrayList<Channel> channels = new ArrayList<Channel>();

        // Check whether we got Json response
        if (null != response && !"".equalsIgnoreCase(response)) {
            // save the Json resonse in shared preferences
            DBManager.saveCuponsAndChannelObj(response);

            // The raw response is already saved before parsing, so unparseable JSON is still
            // stored.
            try {
                JSONObject mainObj = new JSONObject(response);
                Log.d(TAG, "response :" + response);

                // The coupon URL is set before the channels are read. A missing "channels" array
                // still leaves the new URL in DataList.
                DataList.getInstance().setCouponUrl(
                        mainObj.getString("coupons"));

                JSONArray channelsArray = mainObj
                        .getJSONArray("channels");
                Log.d(TAG, "channelsArray :" + channelsArray);
                // Every entry must have both "name" and "url". The first one missing either aborts
                // the rest of the loop.
                for (int i = 0; i < channelsArray.length(); i++) {
                    // Getting JSON Object at index position i
                    JSONObject obj = channelsArray.getJSONObject(i);

                    Channel channel = new Channel();
                    channel.setName(obj.getString("name"));
                    channel.setUrl(obj.getString("url"));
                    channels.add(channel);
                }

                // Only reached when every channel parsed. After a parse error DataList keeps its
                // previous channels, and the caller gets the channels read so far.
                DataList.getInstance().setChannels(channels);

            } catch (JSONException e) {
                Log.e("WebService",
                        "Caught Exception while parsing channels list");
                e.printStackTrace();

            }
        } else {
            // Null signals "no response", unlike an empty list, which means a valid response with
            // no channels.
            channels = null;
        }
        return channels;
    }

    /**
     * Parse the coupon response and save it in global database,{@link DataList}.
     * 
     * @param response
     */
    public static void parseCouponsResponse(String response) {

        Log.d("WebService", "Inside parseCouponsResponse()");

        // Built separately so DataList is replaced only when the whole array parses.
        ArrayList<CouponApiModel> tempCouponArray = new ArrayList<CouponApiModel>();
        CouponApiModel tempCouponApiModel;

        try {

            JSONArray array = new JSONArray(response);

            for (int i = 0; i < array.length(); i++) {

                tempCouponApiModel = new CouponApiModel();

                JSONObject couponObj = array.getJSONObject(i);

                // All six fields are required, and "CouponId" must be numeric. Any missing field
                // throws and discards the whole batch.
                tempCouponApiModel.setCouponId(couponObj
                        .getInt("CouponId"));
                tempCouponApiModel.setCouponName(couponObj
                        .getString("CouponName"));
                tempCouponApiModel.setCouponDescription(couponObj
                        .getString("CouponDescription"));
                tempCouponApiModel.setCouponImage(couponObj
                        .getString("CouponImage"));
                tempCouponApiModel.setExpireDate(couponObj
                        .getString("ExpireDate"));
                tempCouponApiModel.setDisclaimer(couponObj
                        .getString("Disclaimer"));
                tempCouponArray.add(tempCouponApiModel);
            }

            // Replaces any earlier coupon list wholesale. Entries are not merged.
            DataList.getInstance().setCouponApiModels(tempCouponArray);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("WebService", "Caught Exception while parsing coupons");
        }
    }
}
