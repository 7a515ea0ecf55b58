package app.callbacks2;

import com.cynedex.Activities.BoardSelectionActivity;

import java.util.HashMap;
import java.util.Map;

import t2.q_2;
import u2.k_2;

/**
 * Request whose w() override always returns an empty map; the activity argument is not kept.
 */
public class BoardRequest extends k_2 {

    public BoardRequest(BoardSelectionActivity activity, int method, String url, q_2.b_2 listener, q_2.a_2 errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String,String> w()
    {
        // A new mutable map on every call, so callers never share state.
        return new HashMap<>();
    }

}
