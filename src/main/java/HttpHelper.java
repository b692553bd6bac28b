/*
 * Fetches a URL with one HTTP GET and returns the body as a string, closing the stream and
 * connection whether or not the request succeeds.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpHelper {
	
	/**
	 * Any exception yields a fixed error message instead of the body, so callers get that text as
	 * if the server had sent it.
	 */
	public static String sendGet( String url ) {    
		
		String res = null;
		HttpConnection conn = null;
		InputStream is = null;		
        int l;        
        StringBuffer sb = new StringBuffer();

        System.out.println("url="+url);
        
        try {        	             
                      
            conn = (HttpConnection) Connector.open( url );             
            conn.setRequestMethod("GET");	                                    
			is = conn.openInputStream();			
			
            while ( (l = is.read()) != -1 ) {              	
				// Each byte becomes one char of the same value, so no character set decoding takes
				// place.
				sb.append( (char)l);						          				
            }            
            System.out.println("result="+sb.toString());
    		res = sb.toString();       	          		     		                                 
			
		} catch (Exception e) {			   			
			res = "Server Not Response, or Network is not avaiable.\n";
			System.out.println("Exception at sendGet, exception="+e.toString() );			
		} finally {
			try{
				if ( is != null )
					is.close();
			}catch(Exception e){
			}
			try{
				if ( conn != null )
					conn.close();
			}catch(Exception e){
			}
		}
		return res;				
	}

}
