/*
 * Parses JSON through JsonParser, reports an app's target SDK version and ignores errors, with
 * kind choosing the parser. Two shared instances exist, with kinds 1 and 2; read uses
 * parseAlternate only for kind 3, so both shared instances parse with parseDefault.
 */
package app.transport;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.JsonReader;

import callbacks.ResultCallback;

import java.io.IOException;

import parsing.JsonParser;
import readers.Readers;

public final class SdkInfoReader implements ResultCallback, Readers.ReaderCallback, JsonParser.Parser {

    public static final SdkInfoReader TYPE_ONE_READER = new SdkInfoReader(1);
    public static final SdkInfoReader TYPE_TWO_READER = new SdkInfoReader(2);

    public final int kind;

    public SdkInfoReader(int kind) {
        this.kind = kind;
    }

    @Override
    public void onError(Exception ex) {
        // Errors are ignored.
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        switch (kind) {
            case 3:
                return JsonParser.parseAlternate(jsonReader);
            default:
                return JsonParser.parseDefault(jsonReader);
        }
    }

    @Override
    public String targetSdkVersion(Object obj) {
        // obj must be a Context, or the cast throws; the target SDK is returned as a decimal
        // string, or as an empty string when the context has no ApplicationInfo.
        ApplicationInfo appInfo = ((Context) obj).getApplicationInfo();
        if (appInfo != null) {
            return String.valueOf(appInfo.targetSdkVersion);
        }
        return "";
    }
}
