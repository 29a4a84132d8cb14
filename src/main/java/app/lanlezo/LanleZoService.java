package app.lanlezo;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Catalogue endpoints of the colouring-book server. Each call posts the form field ENCODE_DATA
 * (the encoded request JSON) and answers the AES-encrypted JSON as text.
 */
public interface LanleZoService {

    /** Paged list of materials of an app group. */
    @FormUrlEncoded
    @POST("material/pagedList")
    Call<String> getPagedList(@FieldMap HashMap<String, String> fields);

    /** Parent groups with their albums. */
    @FormUrlEncoded
    @POST("group/list")
    Call<String> getGroupList(@FieldMap HashMap<String, String> fields);

    /** Albums of an app group. */
    @FormUrlEncoded
    @POST("group/info")
    Call<String> getGroupInfo(@FieldMap HashMap<String, String> fields);

    /** One page of the materials of an album. */
    @FormUrlEncoded
    @POST("material/page")
    Call<String> getMaterialPage(@FieldMap HashMap<String, String> fields);
}
