package core;

import android.content.Context;

/** The app's request keys, from the signature module ("signature" in AppContextHolder's modules). */
public interface SignatureProvider {

    String getSecretKey(Context context);

    String getXXTeaKey(Context context);
}
