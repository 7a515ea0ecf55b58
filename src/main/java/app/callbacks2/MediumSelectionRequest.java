package app.callbacks2;

import com.cynedex.Activities.MediumSelectionActivity;

import java.util.HashMap;
import java.util.Map;

public class MediumSelectionRequest extends u2.k_2 {
    public MediumSelectionRequest(MediumSelectionActivity mediumSelectionActivity, int i, String s, t2.q_2.b_2 stringResponseListener, t2.q_2.a_2 errorListener) {
        super(i, s, stringResponseListener, errorListener);
    }

    /**
     * Returns a new empty map on every call, so this override adds no entries.
     */
    @Override
    public Map<String, String> w() {
        Map<String, String> params = new HashMap<>();
        return params;
    }
}
