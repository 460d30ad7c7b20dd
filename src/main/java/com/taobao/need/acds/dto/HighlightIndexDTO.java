/*
 * Serializable Lombok holder for a start and end index pair, with generated accessors, equals,
 * hashCode and toString.
 */
package com.taobao.need.acds.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class HighlightIndexDTO implements Serializable {

    private static final long serialVersionUID = -5663533810444022620L;

    private Integer start;
    private Integer end;
    /**
     * Both int arguments are boxed, whereas the no-arg constructor leaves each field null.
     */
    public HighlightIndexDTO(int start, int end) {
        this.start = start;
        this.end = end;
    }

}
