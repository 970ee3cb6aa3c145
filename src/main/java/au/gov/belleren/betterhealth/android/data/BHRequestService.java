/*
 * Runs queued requests on up to four threads and picks a handler for each by its request type. The
 * int type arrives as the enum's ordinal and RequestType.fromIndex turns it back into the enum.
 * Network, web-cache, cache-fallback and local-data types each get their own Gson-based handler;
 * notification registration gets a handler without Gson. A type that no case matches is logged and
 * rejected with an IllegalArgumentException.
 */
package au.gov.belleren.betterhealth.android.data;

import au.gov.belleren.betterhealth.android.data.handler.CacheFallbackRequestHandler;
import au.gov.belleren.betterhealth.android.data.handler.GcmRegistrationHandler;
import au.gov.belleren.betterhealth.android.data.handler.LocalDataRequestHandler;
import au.gov.belleren.betterhealth.android.data.handler.NetworkRequestHandler;
import au.gov.belleren.betterhealth.android.data.handler.WebCacheRequestHandler;
import au.gov.belleren.betterhealth.android.model.MenuUpdate;

import com.bralevik.common.logging.FileLogger;

public class BHRequestService extends com.foxykeep.datadroid.service.RequestService {
    private static final String logTag = BHRequestService.class.getSimpleName();
    private com.google.gson.Gson gson;

    @Override
    protected int getMaximumNumberOfThreads() {
        // Up to four requests run at once.
        return 4;
    }

    /**
     * Builds one Gson per service, with a custom deserializer for MenuUpdate, and hands it to
     * every Gson-based handler created below.
     */
    public BHRequestService() {
        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
        gsonBuilder.registerTypeAdapter(MenuUpdate.class, new MenuUpdate.Deserializer());
        gson = gsonBuilder.create();
    }

    @Override
    public com.foxykeep.datadroid.service.RequestService.Operation getOperationForType(int requestType) {
            // Each call creates a new handler; none are reused between operations.
            RequestType enumRequestType = RequestType.fromIndex(requestType);
            switch (enumRequestType) {
                case RecipeDetail:
                case RecipeBrief:
                case Alerts:
                case SetAlertProfile:
                case HealthServiceSites:
                case HealthServiceDetail:
                    return new NetworkRequestHandler(gson);

                case Menu:
                case MenuCategory:
                case RecipeMenuCategory:
                case RecipeSearch:
                case HelpAdvice:
                case PopularServices:
                case AllServices:
                    return new WebCacheRequestHandler(gson);

                case AppConfig:
                    return new CacheFallbackRequestHandler(gson);
                case Suburbs:
                case Languages:
                    return new LocalDataRequestHandler(gson);
                case NotificationRegister:
                    return new GcmRegistrationHandler();
                default:
                    FileLogger.error(logTag, "operation not defined");
                    throw new IllegalArgumentException("operation not defined");
            }
    }
}
