/*
 * A PrivacyContext value that wraps one PrivacyRequest and derives its equality, hash and text
 * from that request.
 */
package unnamed;

public final class ExternalPrivacyContext extends PrivacyContext {
    public final PrivacyRequest prequest;

    public ExternalPrivacyContext(PrivacyRequest prequest) {
        this.prequest = prequest;
    }

    @Override
    public final boolean equals(Object o){
        if(o == this){
            return true;
        }
        if(o instanceof ExternalPrivacyContext){
            ExternalPrivacyContext other = (ExternalPrivacyContext) o;
            return prequest.equals(other.prequest);
        }
        return false;
    }

    @Override
    public final int hashCode(){
        // XOR with 1000003 keeps the hash apart from the bare request's hash, while equal contexts
        // still hash alike.
        return prequest.hashCode() ^ 1000003;
    }

    @Override
    public final String toString(){
        return "ExternalPrivacyContext{prequest=" + prequest + "}";
    }
}
