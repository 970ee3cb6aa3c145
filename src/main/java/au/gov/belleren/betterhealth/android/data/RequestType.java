/*
 * Lists each kind of request the app makes, pairing a URL or local file name with a Gson type
 * token for its data. Some URLs carry %s placeholders, others end in "/", "=" or a path for the
 * caller to complete, and two are null. fromIndex turns an ordinal back into a constant, so the
 * order of the constants is part of the contract.
 */
package au.gov.belleren.betterhealth.android.data;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public enum RequestType {
    AppConfig("http://www2.sample-site.example/config2.json", new ConfigTypeToken()),
    MenuCategory("http://www2.sample-site.example/", new CategoriesTypeToken()),
    RecipeSearch("http://www2.sample-site.example/recipes_atoz.json", new RecipeSearchTypeToken()),
    RecipeMenuCategory("http://www2.sample-site.example/", new RecipeCategoriesTypeToken()),

    RecipeBrief("http://www.sample-site.example/newsrd.nsf/mobsearchrecipes?open&c=%s&s=%s&i=%s", new RecipesTypeToken()),

    HelpAdvice("http://www2.sample-site.example/EmergencyNumbers.json", new HelpAndAdviceTypeToken()),
    PopularServices("http://www2.sample-site.example/PopularServiceTypes.json", new HealthServiceTypesTypeToken()),
    AllServices("http://www2.sample-site.example/AllServiceTypes.json", new HealthServiceAllTypesTypeToken()),
    /**
     * This URL takes eight %s placeholders, RecipeBrief takes three and HealthServiceDetail takes
     * one.
     */
    HealthServiceSites("http://www2.sample-site.example/mnsd/mnsd?kw=%s&sp=%s&lg=%s&af=%s&on=%s&locn=%s&locnlat=%s&locnlng=%s", new HealthServicesTypeToken()),
    HealthServiceDetail("http://www2.sample-site.example/mnsd/showsite/index/%s", new HealthServiceDetailTypeToken()),
    Menu("http://www2.sample-site.example/", new FactSheetsTypeToken()),

    RecipeDetail("http://www.sample-site.example/newsrd.nsf/mobrecipe?open&s=", new RecipeDetailTypeToken()),

    Suburbs("suburbs.json", new SuburbListTypeToken()),

    Languages("languages.json", new LanguagesTypeToken()),

    NotificationRegister(null, null),

    SetAlertProfile(null, new AlertProfileTypeToken()),

    Alerts("http://www2.sample-site.example/mnsd/showalert/index/", new AlertListTypeToken());

    private String url;

    private TypeToken<?> typeToken;

    RequestType(String url, TypeToken<?> typeToken) {
        this.url = url;
        this.typeToken = typeToken;
    }

    /**
     * The index is the ordinal: 0 gives AppConfig, 16 gives Alerts, and 17 or -1 throw
     * IllegalArgumentException. Adding or reordering constants shifts every index.
     */
    public static RequestType fromIndex(int index) {
        RequestType[] requestTypes = RequestType.values();

        if (index < 0 || index >= requestTypes.length) {
            throw new IllegalArgumentException("requestType out of bounds");
        }

        return requestTypes[index];
    }

    public String getUrl() {
        return url;
    }

    /**
     * Unwraps the token's generic type; NotificationRegister has no token, so this must not be
     * called for it.
     */
    public Type getType() {
        return typeToken.getType();
    }
}
