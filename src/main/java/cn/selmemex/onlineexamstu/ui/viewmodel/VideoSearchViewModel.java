package cn.selmemex.onlineexamstu.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the video search screen: the text to search for. VideoSearchActivity writes the
 * query typed in its SearchView into msgText and reloads the video list whenever it changes.
 * Being a ViewModel, the last query survives a configuration change.
 */
public class VideoSearchViewModel extends ViewModel {

    private static final String TAG = "VideoSearchViewModel";

    private final MutableLiveData<String> msgText = new MutableLiveData<>();

    /**
     * The current search text; observers get each new value.
     */
    public MutableLiveData<String> getMsgText() {
        return msgText;
    }
}
