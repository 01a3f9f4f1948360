/*
 * Holds an image file path and a mutable selection flag.
 */
package com.bramerel.recovery.video.file.recovery.ModelClass

class ImageData(
    var filePath: String,
    var selection: Boolean
)
{
    public fun setSelction(selection:Boolean){
        this.selection = selection
    }

}
