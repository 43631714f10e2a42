// Stand-in for AndEngine's TMXLoader (stubs/): parses a Tiled XML map from assets; loads no tiles or textures.
package org.andengine.extension.tmx;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import android.content.res.AssetManager;

public class TMXLoader {
    private final AssetManager mAssetManager;

    public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager,
            final VertexBufferObjectManager pVertexBufferObjectManager,
            final ITMXTilePropertiesListener pTMXTilePropertiesListener) {
        // The texture manager, VBO manager and tile listener are ignored here; AndEngine's loader
        // uses them to build tile textures and calls the listener for each tile that has
        // properties.
        mAssetManager = pAssetManager;
    }

    public TMXTiledMap loadFromAsset(final String pAssetPath) throws TMXLoadException {
        try (InputStream in = mAssetManager.open(pAssetPath)) {
            final Element map = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getDocumentElement();
            final int tileWidth = number(map, "tilewidth");
            final int tileHeight = number(map, "tileheight");
            final TMXTiledMap tiledMap = new TMXTiledMap();
            // Tileset elements are skipped here, while AndEngine loads each tileset's image as a
            // texture.
            for (Node n = map.getFirstChild(); n != null; n = n.getNextSibling()) {
                if ("layer".equals(n.getNodeName())) {
                    final Element layer = (Element) n;
                    // Only the layer's size in pixels is kept and its tile data is not read,
                    // unlike AndEngine, which builds a TMXTile for each cell.
                    tiledMap.getTMXLayers().add(new TMXLayer(number(layer, "width") * tileWidth,
                            number(layer, "height") * tileHeight));
                } else if ("objectgroup".equals(n.getNodeName())) {
                    final TMXObjectGroup group = new TMXObjectGroup();
                    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
                        if ("properties".equals(c.getNodeName())) {
                            readProperties(c, group.getTMXObjectGroupProperties());
                        } else if ("object".equals(c.getNodeName())) {
                            final Element o = (Element) c;
                            final TMXObject object = new TMXObject(number(o, "x"), number(o, "y"),
                                    number(o, "width"), number(o, "height"));
                            for (Node p = o.getFirstChild(); p != null; p = p.getNextSibling()) {
                                if ("properties".equals(p.getNodeName())) {
                                    readProperties(p, object.getTMXObjectProperties());
                                }
                            }
                            group.getTMXObjects().add(object);
                        }
                    }
                    tiledMap.getTMXObjectGroups().add(group);
                }
            }
            return tiledMap;
        } catch (final Exception e) {
            throw new TMXLoadException("Could not load TMX map: " + pAssetPath, e);
        }
    }

    private static int number(final Element pElement, final String pName) {
        final String value = pElement.getAttribute(pName);
        // Tiled may write fractional coordinates; AndEngine's objects hold ints
        return value.isEmpty() ? 0 : (int) Float.parseFloat(value);
    }

    private static void readProperties(final Node pProperties, final TMXProperties<TMXProperty> pInto) {
        for (Node n = pProperties.getFirstChild(); n != null; n = n.getNextSibling()) {
            if ("property".equals(n.getNodeName())) {
                final Element p = (Element) n;
                // a multi-line value is written as the element's text instead of an attribute
                pInto.add(new TMXProperty(p.getAttribute("name"),
                        p.hasAttribute("value") ? p.getAttribute("value") : p.getTextContent()));
            }
        }
    }

    public interface ITMXTilePropertiesListener {
        void onTMXTileWithPropertiesCreated(TMXTiledMap pTMXTiledMap, TMXLayer pTMXLayer, TMXTile pTMXTile,
                TMXProperties<TMXTileProperty> pTMXTileProperties);
    }
}
