package com.melvetra.documentscannerpro.databinding

/** activit_image_pdf's binding, as ImagePdfActivity names it (the mapper makes CardListBindingImpl). */
typealias ActivitImagePdfBinding = app.binding.CardListBinding

/** activit_image_editor's binding, as ImageEditActivity names it (the mapper makes PhotoViewBindingImpl). */
typealias ActivitImageEditorBinding = app.binding.PhotoViewBinding
