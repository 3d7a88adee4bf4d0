/*
 * Declares an empty fragment with no views or behaviour of its own.
 */
package v.streets.apps.b612;

import android.app.Fragment;

public class FrameFragment extends Fragment {
}
