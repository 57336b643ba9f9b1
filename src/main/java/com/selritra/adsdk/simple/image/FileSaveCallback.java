/*
 * Writes downloaded image bytes to the disk cache file for a key, the same path loadFromDisk
 * reads, replacing any earlier file. Null data writes nothing, and status is not checked.
 */
package com.selritra.adsdk.simple.image;

import com.selritra.adsdk.simple.device.Md5Util;
import com.selritra.adsdk.simple.net.loader.ImageCallback;
import com.selritra.adsdk.simple.runtime.RT;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class FileSaveCallback extends ImageCallback {
    final BitmapCache owner;

    FileSaveCallback(BitmapCache owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean onLoaded(byte[] data, int status, int key) {
        if(data != null) {
            String path = RT.imageDir.concat("/").concat(Md5Util.md5Hex(Integer.toString(key).getBytes()));
            File file = new File(path);
            if(file.exists()) {
                file.delete();
            }

            // On IOException the stack trace is printed, and the file may be left empty or partly
            // written.
            try {
                file.createNewFile();
                try(FileOutputStream stream = new FileOutputStream(file)) {
                    stream.write(data);
                }
            }
            catch(IOException e) {
                e.printStackTrace();
            }

        }

        return false;
    }
}
