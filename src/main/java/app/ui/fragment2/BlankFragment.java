/*
 * An empty Fragment subclass with no layout or behaviour of its own.
 */
package app.ui.fragment2;

import androidx.fragment.app.Fragment;

public class BlankFragment extends Fragment {
}
