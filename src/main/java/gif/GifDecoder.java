/*
 * Declares the operations of a GIF frame decoder over data held in a ByteBuffer: frame count,
 * current index, loop count, stepping, rewinding and producing the next frame bitmap. A nested
 * pool interface lets it obtain and release the bitmaps, byte arrays and int arrays it works with.
 */
package gif;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

public interface GifDecoder {
    /**
     * Supplies and takes back the bitmaps and buffers used while decoding.
     */
    interface BitmapPool {

        void releaseBitmap(@NonNull Bitmap bitmap);

        
        byte[] obtainByteArray(int size);

        Bitmap obtainBitmap(int width, int height, Bitmap.Config config);

        
        int[] obtainIntArray(int size);
        
        void releaseByteArray(byte[] bytes);
        
        void releaseIntArray(int[] array);
    }


    ByteBuffer getData();

    int getHeight();


    void advance();

    void rewind();

    void clear();

    int getFrameCount();

    
    int getCurrentFrameIndex();

    
    int getLoopCount();

    void setBitmapConfig(Bitmap.Config config);

    Bitmap getNextFrame();
}
