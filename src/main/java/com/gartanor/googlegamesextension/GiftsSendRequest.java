/*
 * Opens the Play Games screen for sending a game request or gift, using five arguments from
 * ActionScript. call checks that the shared Google API client is connected and reads the
 * arguments. It converts the AS3 BitmapData icon into an Android Bitmap through
 * AS3BitmapDataToJavaBitmap and swapColors, then starts the send intent on the AIR activity with
 * request code 8888. Without a connection it only dispatches the not-logged-in event, and in both
 * cases ActionScript gets null back from the call itself.
 */
package com.gartanor.googlegamesextension;

import android.content.Intent;
import android.graphics.Bitmap;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.google.android.gms.games.Games;

import java.nio.ByteBuffer;

public class GiftsSendRequest implements FREFunction {

    /**
     * Request code passed to startActivityForResult; the reply goes to the activity returned by
     * context.getActivity(), not to NikaGPGActivity.
     */
    private static final int SEND_GIFT_CODE = 8888;

    /**
     * Whenever this returns, the result is non-null: when the pixels cannot be read or converted,
     * a blank 50×50 ARGB_8888 image takes their place.
     */
    private Bitmap AS3BitmapDataToJavaBitmap(FREObject AS3Bitmap) {
        FREBitmapData bitmap = (FREBitmapData)AS3Bitmap;// will throw an exception if not type of FREBitmapData
        ByteBuffer buffer = null;
        int height = 1;
        int width = 1;

        try {
            // The pixels may only be read between acquire and release; release follows the swap
            // below, and is skipped when no pixels were read.
            bitmap.acquire();
            buffer = bitmap.getBits();
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (FREInvalidObjectException e) {
            e.printStackTrace();
        } catch (FREWrongThreadException e) {
            e.printStackTrace();
        }

        ByteBuffer finalBuffer = null;
        if (buffer!=null)
            try {
                try {
                    finalBuffer = swapColors(buffer);
                } finally {
                    bitmap.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        Bitmap result = null;
        if (finalBuffer!=null) {
            // The buffer's position is still 0 because swapColors writes only with absolute puts,
            // so copyPixelsFromBuffer reads from the first pixel.
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            result.copyPixelsFromBuffer(finalBuffer);
        }

        if (result==null)
            result = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);

        return result;
    }

    /**
     * Builds a new buffer of the same capacity in which the first and third byte of each 4-byte
     * pixel are exchanged; for example bytes 0x11, 0x22, 0x33, 0x44 become 0x33, 0x22, 0x11, 0x44.
     * Only absolute get and put are used, so neither buffer's position moves.
     */
    private ByteBuffer swapColors(ByteBuffer buffer) {
        ByteBuffer newBuffer = ByteBuffer.allocate(buffer.capacity());
        for ( int i=0; i<newBuffer.capacity(); i+=4) {
            byte r = buffer.get(i);
            byte g = buffer.get(i+1);
            byte b = buffer.get(i+2);
            byte a = buffer.get(i+3);
            newBuffer.put(i, b);
            newBuffer.put(i+1, g);
            newBuffer.put(i+2, r);
            newBuffer.put(i+3, a);
        }

        return newBuffer;
    }

    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        NikaGPGExtension.context.dispatchEvent(null, "GiftsSendRequest :: call");
        if (NikaGPGExtension._mGoogleApiClient!=null
                && NikaGPGExtension._mGoogleApiClient.isConnected()) { // connected

            int requestType = 0;
            String gameData = "";
            int requestLifetimeDays = 0;
            String message = "";
            Bitmap gameIcon = null;



            try {
                // Argument order is request type, game data string, lifetime in days, message
                // text, icon BitmapData. If one read fails, the fields after it keep the defaults
                // set above and the intent is still sent.
                requestType = freObjects[0].getAsInt();
                gameData = freObjects[1].getAsString();
                requestLifetimeDays = freObjects[2].getAsInt();
                message = freObjects[3].getAsString();

                gameIcon = AS3BitmapDataToJavaBitmap(freObjects[4]);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (FRETypeMismatchException e) {
                e.printStackTrace();
            } catch (FREInvalidObjectException e) {
                e.printStackTrace();
            } catch (FREWrongThreadException e) {
                e.printStackTrace();
            }

            NikaGPGExtension.context.dispatchEvent(null, "GiftsSendRequest :: call :: startActivityForResult ...");
            // gameData goes to the request as bytes in the platform's default charset.
            Intent intent = Games.Requests.getSendIntent(NikaGPGExtension._mGoogleApiClient,
                    requestType, gameData.getBytes(), requestLifetimeDays, gameIcon,
                    message);
            context.getActivity().startActivityForResult(intent, SEND_GIFT_CODE);

        }
        else {
            NikaGPGExtension.context.dispatchErrorNotLoggedInEvent();
        }

        return null;
    }
}
