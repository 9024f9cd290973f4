package unnamed;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

/**
 * Builds the sixteen photo effects offered by the editor, each from a few sub-filters.
 */
public class FilterFactory {

    /**
     * Warm: an orange tint.
     */
    public static Filter createEffect1Filter(Context context) {
        // Each call returns a new Filter, so no two effects share state.
        Filter filter = new Filter();
        filter.addSubFilter(new ColorOverlaySubFilter(100, 0.3f, 0.15f, 0f));
        return filter;
    }

    /**
     * Cool: a blue tint.
     */
    public static Filter createEffect2Filter(Context context) {
        Filter filter = new Filter();
        filter.addSubFilter(new ColorOverlaySubFilter(100, 0f, 0.1f, 0.3f));
        return filter;
    }

    /**
     * Vintage: muted colours, a yellow-brown tint and softer contrast.
     */
    public static Filter createEffect3Filter(Context context) {
        Filter filter = new Filter();
        // Sub-filters apply in the order added. Here colour is muted before the tint, so the tint
        // keeps its full strength, and contrast is softened last.
        filter.addSubFilter(new SaturationSubfilter(0.6f));
        filter.addSubFilter(new ColorOverlaySubFilter(100, 0.2f, 0.12f, 0f));
        filter.addSubFilter(new ContrastSubFilter(0.9f));
        return filter;
    }

    /**
     * High contrast.
     */
    public static Filter createEffect4Filter(Context context) {
        Filter filter = new Filter();
        filter.addSubFilter(new ContrastSubFilter(1.5f));
        return filter;
    }

    /**
     * Faded: low contrast, lifted and slightly washed out.
     */
    public static Filter createEffect5Filter(Context context) {
        Filter filter = new Filter();
        filter.addSubFilter(new ContrastSubFilter(0.7f));
        // Brightness follows the contrast cut, lifting the flattened tones evenly.
        filter.addSubFilter(new BrightnessSubFilter(20));
        filter.addSubFilter(new SaturationSubfilter(0.7f));
        return filter;
    }

    /**
     * Black and white.
     */
    public static Filter createEffect6Filter(Context context) {
        Filter filter = new Filter();
        // Saturation 0 removes all colour. Effects 10 and 13 start from this same step.
        filter.addSubFilter(new SaturationSubfilter(0f));
        return filter;
    }

    /**
     * Vivid: stronger colours and a little more contrast.
     */
    public static Filter createEffect7Filter(Context context) {
        Filter filter = new Filter();
        filter.addSubFilter(new SaturationSubfilter(1.6f));
        filter.addSubFilter(new ContrastSubFilter(1.1f));
        return filter;
    }

    /**
     * Bright.
     */
    public static Filter createEffect8Filter(Context context) {
        Filter filter = new Filter();
        filter.addSubFilter(new BrightnessSubFilter(40));
        return filter;
    }

    /**
     * Moody: darker with more contrast.
     */
    public static Filter createEffect9Filter(Context context) {
        Filter filter = new Filter();
        // Darkening comes before contrast, so contrast spreads the already darker tones.
        filter.addSubFilter(new BrightnessSubFilter(-30));
        filter.addSubFilter(new ContrastSubFilter(1.2f));
        return filter;
    }

    /**
     * Sepia: grey toned brown.
     */
    public static Filter createEffect10Filter(Context context) {
        Filter filter = new Filter();
        // Grey first, then the brown overlay. Swapping the two would grey the tint away.
        filter.addSubFilter(new SaturationSubfilter(0f));
        filter.addSubFilter(new ColorOverlaySubFilter(100, 0.35f, 0.2f, 0f));
        return filter;
    }

    /**
     * Rose: a pink tint.
     */
    public static Filter createEffect11Filter(Context context) {
        Filter filter = new Filter();
        filter.addSubFilter(new ColorOverlaySubFilter(100, 0.3f, 0f, 0.2f));
        return filter;
    }

    /**
     * Forest: a green tint with richer colours.
     */
    public static Filter createEffect12Filter(Context context) {
        Filter filter = new Filter();
        filter.addSubFilter(new ColorOverlaySubFilter(100, 0f, 0.25f, 0.05f));
        // Saturation after the green overlay strengthens the tint as well as the photo's own
        // colours.
        filter.addSubFilter(new SaturationSubfilter(1.2f));
        return filter;
    }

    /**
     * Noir: black and white with hard contrast.
     */
    public static Filter createEffect13Filter(Context context) {
        Filter filter = new Filter();
        // Contrast after greying works on the grey tones alone.
        filter.addSubFilter(new SaturationSubfilter(0f));
        filter.addSubFilter(new ContrastSubFilter(1.6f));
        return filter;
    }

    /**
     * Cold mono: nearly grey with a blue cast.
     */
    public static Filter createEffect14Filter(Context context) {
        Filter filter = new Filter();
        filter.addSubFilter(new SaturationSubfilter(0.2f));
        // 0.2 leaves a trace of colour under the blue overlay, unlike the full grey of effect 6.
        filter.addSubFilter(new ColorOverlaySubFilter(100, 0f, 0.1f, 0.25f));
        return filter;
    }

    /**
     * Golden: brighter, gold tinted and richer.
     */
    public static Filter createEffect15Filter(Context context) {
        Filter filter = new Filter();
        filter.addSubFilter(new BrightnessSubFilter(15));
        filter.addSubFilter(new ColorOverlaySubFilter(100, 0.25f, 0.2f, 0f));
        // Saturation comes last, so it also deepens the gold overlay.
        filter.addSubFilter(new SaturationSubfilter(1.3f));
        return filter;
    }

    /**
     * Matte: muted, flat and a little darker.
     */
    public static Filter createEffect16Filter(Context context) {
        Filter filter = new Filter();
        filter.addSubFilter(new SaturationSubfilter(0.4f));
        filter.addSubFilter(new ContrastSubFilter(0.85f));
        filter.addSubFilter(new BrightnessSubFilter(-10));
        return filter;
    }
}
