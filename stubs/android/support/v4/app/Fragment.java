// Stand-in for the old support library's Fragment type, which ARouter 1.5.2 (served) tests a fragment
// route's instance against (`instanceof android.support.v4.app.Fragment`) before handing it the route's
// extras. ARouter's classes name the pre-androidx support types (Jetifier would rewrite them to androidx,
// and this build has no such step). With this type present the test runs and answers false: an androidx
// fragment route is created and returned as it is, without the postcard's extras as its arguments.
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {
    public void setArguments(Bundle args) {
    }
}
