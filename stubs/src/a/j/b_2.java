package a.j;

import android.app.Application;

/** Stand-in for the multidex Application base under its shortened name. */
public class b_2 extends Application {
}
