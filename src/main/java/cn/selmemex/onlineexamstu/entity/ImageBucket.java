/*
 * A mutable holder that groups ImageItem entries under a bucket name with a count.
 */
package cn.selmemex.onlineexamstu.entity;

import java.util.List;

public class ImageBucket {  
     public int count = 0;  
     public String bucketName;  
     public List<ImageItem> imageList;  
}
