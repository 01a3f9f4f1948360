/*
 * Holds a document file's path, display name and mutable selection flag.
 */
package com.bramerel.recovery.video.file.recovery.ModelClass

class DocumentData(
    var filePath: String,
    var name: String,
    var selection: Boolean
)
{
    public fun setSelction(selection:Boolean){
        this.selection = selection
    }

}
