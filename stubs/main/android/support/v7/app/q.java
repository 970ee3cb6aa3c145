// Stand-in for the Android support library (android.support.v7.app.q, a shrunk name of AppCompatActivity), written from the app's callers.
package android.support.v7.app;

/** AppCompatActivity under its shrunk name. */
public class q extends AppCompatActivity {
}
