/*
 * Keeps app state in one private SharedPreferences file. Objects go through write and read as Gson
 * JSON strings under fixed keys, while the token, postcode-skip flag, location text and cart total
 * are stored as plain values. Each getter parses a fresh object, so edits to it stay in memory
 * until the matching save call writes it back. Writes use apply, so later reads see them at once
 * and they reach disk in the background.
 */
package com.alrovik.data.local.my_preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.alrovik.data.model.Address;
import com.alrovik.data.model.BusinessRestaurant;
import com.alrovik.data.model.PaymentMethod;
import com.alrovik.data.model.Postcode;
import com.alrovik.data.model.ReferralSettings;
import com.alrovik.data.model.RestaurantGallery;
import com.alrovik.data.model.SiteSettings;
import com.alrovik.data.model.UserDetails;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/** What the app keeps between runs: the signed-in user, the current restaurant, settings and choices. */
public class MyPreferences {
    private static final String NAME = "alrovik_preferences";
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public MyPreferences(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key was never written or was cleared. Otherwise Gson parses the JSON
     * into the given type, unchecked against T.
     */
    private <T> T read(String key, Type type) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    private void write(String key, Object value) {
        // A null value puts null, which SharedPreferences treats as removing the key, so the next
        // read returns null.
        preferences.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    public UserDetails getLoggedInUserDetails() { return read("logged_in_user", UserDetails.class); }

    public void saveLoggedInUserDetails(UserDetails user) { write("logged_in_user", user); }

    public BusinessRestaurant getCurrentRestaurantDetail() { return read("current_restaurant", BusinessRestaurant.class); }

    public void saveCurrentRestaurantDetail(BusinessRestaurant restaurant) { write("current_restaurant", restaurant); }

    public SiteSettings getSiteSettings() { return read("site_settings", SiteSettings.class); }

    public void saveSiteSettings(SiteSettings settings) { write("site_settings", settings); }

    public ReferralSettings getReferral() { return read("referral", ReferralSettings.class); }

    public void saveReferral(ReferralSettings referral) { write("referral", referral); }

    /**
     * Stored as a raw string, not JSON, and null until saved.
     */
    public String getUserFCMToken() { return preferences.getString("fcm_token", null); }

    public void saveUserFCMToken(String token) { preferences.edit().putString("fcm_token", token).apply(); }

    /**
     * Reads false until setPostcodeSkipped has been called.
     */
    public boolean isPostcodeSkipped() { return preferences.getBoolean("postcode_skipped", false); }

    public void setPostcodeSkipped(boolean skipped) { preferences.edit().putBoolean("postcode_skipped", skipped).apply(); }

    public Postcode getCurrentPostcode() { return read("current_postcode", Postcode.class); }

    public void saveCurrentPostcode(Postcode postcode) { write("current_postcode", postcode); }

    public PaymentMethod getDefaultPaymentMethod() { return read("default_payment_method", PaymentMethod.class); }

    public void saveDefaultPaymentMethod(PaymentMethod method) { write("default_payment_method", method); }

    public Address getCurrentAddress() { return read("current_address", Address.class); }

    public void saveCurrentAddress(Address address) { write("current_address", address); }

    public String getCurrentLocation() { return preferences.getString("current_location", null); }

    public void saveCurrentLocation(String location) { preferences.edit().putString("current_location", location).apply(); }

    /**
     * Kept as a float: the double is narrowed on save and widened on read, so saving 12.34 reads
     * back as 12.34000015258789. An unset total reads 0.
     */
    public double getCartTotal() { return preferences.getFloat("cart_total", 0f); }

    public void saveCartTotal(double total) { preferences.edit().putFloat("cart_total", (float) total).apply(); }

    /** The current restaurant's gallery (read by the gallery screen as the property getGallery). */
    public ArrayList<RestaurantGallery> getGetGallery() {
        // The anonymous TypeToken subclass carries the element type, so Gson builds
        // RestaurantGallery objects instead of generic maps.
        return read("gallery", new TypeToken<ArrayList<RestaurantGallery>>() {}.getType());
    }

    public void saveGallery(ArrayList<RestaurantGallery> gallery) { write("gallery", gallery); }
}
