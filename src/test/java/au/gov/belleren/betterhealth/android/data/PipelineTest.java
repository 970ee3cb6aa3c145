/*
 * Runs requests through the app's request manager against the local content server and checks what
 * comes back. Each test builds a request with RequestFactory and executes it with an Outcome as
 * listener. TestHost.settle then lets the started request service run and call back before
 * anything is asserted. The server is started before each test and stopped after it, so each test
 * gets a newly started server.
 */
package au.gov.belleren.betterhealth.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import au.gov.belleren.betterhealth.android.TestHost;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.BHCConfig;

/**
 * The app's request pipeline (RequestFactory, BHRequestManager, BHRequestService and its handlers)
 * against the content server.
 */
@RunWith(RobolectricTestRunner.class)
public class PipelineTest {

    /** What reached the listener: the result bundle, or the kind of failure. */
    private static final class Outcome implements com.foxykeep.datadroid.requestmanager.RequestManager.RequestListener {
        /**
         * Set on success. failure holds a short tag for the error kind instead, such as
         * "connection -1" for a connection error with status -1.
         */
        Bundle data;
        String failure;

        @Override
        public void onRequestFinished(Request request, Bundle resultData) {
            data = resultData;
        }

        @Override
        public void onRequestConnectionError(Request request, int statusCode) {
            failure = "connection " + statusCode;
        }

        @Override
        public void onRequestCustomError(Request request, Bundle resultData) {
            failure = "custom";
        }

        @Override
        public void onRequestDataError(Request request) {
            failure = "data";
        }

        <T> T model() {
            // Fails the test if any error callback ran, then returns the parsed model stored under
            // RequestFactory.keyModel.
            assertNull(failure);
            return data.getParcelable(RequestFactory.keyModel);
        }
    }

    @Before
    public void startServer() throws Exception {
        TestHost.startServer();
    }

    @After
    public void restartServer() throws Exception {
        TestHost.stopServer();
    }

    private static Outcome run(Request request) {
        Outcome outcome = new Outcome();
        // startServer has just set the manager singleton to null, so getInstance builds it anew
        // with this test's application.
        BHRequestManager.getInstance(RuntimeEnvironment.getApplication()).execute(request, outcome);
        TestHost.settle();
        // If settle stops before any callback arrives, both fields are still null and this fails.
        assertTrue(outcome.data != null || outcome.failure != null);
        return outcome;
    }

    @Test
    public void theConfigsTimestampsAreLookedUpWithAndWithoutATable() {
        BHCConfig config = run(RequestFactory.createAppConfigRequest()).model();
        // the lookups made with it (the dashboard's) name no table
        assertEquals("2015-03-12", config.getTimestampForUpdate(null, "conditions_atoz"));
        // a table lookup (a topic's) reads the stored copy through the app's preferences
        assertEquals("2015-03-09", UiHelper.getBHCConfig().getTimestampForUpdate("conditions", "asthma"));
    }

    @Test
    public void aMenuCachedUnderOneTimestampIsNotServedForANewerOne() {
        // The first run has the server up and asks for the treatments A to Z menu at timestamp
        // 2015-03-12.
        run(RequestFactory.createMenuRequest(RequestType.Menu, "treatments_atoz", "2015-03-12")).model();
        // After this the proxy still points at the stopped server's port, so any request that
        // actually goes out fails to connect.
        TestHost.stopServer();
        // The newer timestamp is not answered from the earlier copy; the listener reports a
        // connection error with status -1 instead.
        assertEquals("connection -1", run(RequestFactory.createMenuRequest(RequestType.Menu, "treatments_atoz", "2015-04-01")).failure);
    }
}
