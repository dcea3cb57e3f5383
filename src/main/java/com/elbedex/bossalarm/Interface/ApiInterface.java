/*
 * Declares a Retrofit GET call on the Get_Token path whose response is parsed into a
 * PojoGetTokken.
 */
package com.elbedex.bossalarm.Interface;

import com.elbedex.bossalarm.Pojo.PojoGetTokken;
import com.elbedex.bossalarm.utils.UrlConstants;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterface
{
    @GET(UrlConstants.Get_Token)
    Call<PojoGetTokken> getToken();
}
