package cn.com.calvevan.anhuilvyou.api;

/**
 * How a request is sent. Only HTTP_POST_FILE sends the file that UploadParams names.
 */
public enum HttpMethod{
    HTTP_GET,
    HTTP_POST,
    HTTP_POST_FILE
}
