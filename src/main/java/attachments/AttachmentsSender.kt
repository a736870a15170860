package attachments

import module.ChatFileUploader

/** Sends message attachments through [fileUploader] before the message itself is sent. */
class AttachmentsSender(val fileUploader: ChatFileUploader)
