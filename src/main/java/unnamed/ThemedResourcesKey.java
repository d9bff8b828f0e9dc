/*
 * Immutable key that pairs Resources with an optional Theme. It equals another ThemedResourcesKey
 * only when the resources are equal and the themes are equal or both null.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

public final class ThemedResourcesKey {
    public final Resources resources;
    public final Resources.Theme theme;
    
    public ThemedResourcesKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public final boolean equals(Object o){
        if(this == o){
            return true;
        }
        // Compares exact classes rather than using instanceof. The theme may be null here because
        // Objects.equals and Objects.hash accept null, while resources is dereferenced directly.
        if(o == null || ThemedResourcesKey.class != o.getClass()){
            return false;
        }
        ThemedResourcesKey other = (ThemedResourcesKey) o;
        return resources.equals(other.resources) && Objects.equals(theme, other.theme);
    }

    @Override
    public final int hashCode(){
        return Objects.hash(resources, theme);
    }
}
