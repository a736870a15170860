package com.yalantis.ucrop.view

// In uCrop's package because TransformImageView keeps the flag protected (Java protected members
// are visible to the same package): the filter screen puts a newly filtered bitmap into the crop
// view and needs the next layout pass to lay it out again (MultiCallback's crop result).

/** Sets whether the current bitmap counts as laid out; false makes the next layout pass lay it out again. */
fun TransformImageView.setBitmapLaidOut(laidOut: Boolean) {
    // Only the flag is written; nothing is laid out or redrawn before the view's next layout pass.
    mBitmapLaidOut = laidOut
}
